/*
 * Builds shopping URLs for a store and turns shipping times into display text. buildShoppingUrl
 * picks one path suffix (coupon, merchant product link, store or products), then appends source,
 * tracking, SKU, campaign and product URL parameters. Global-navigation calls make the URL
 * absolute on EndpointManager's base shopping URL and add an auto-login token, a channel and an
 * interstitial flag. buildShoppingUrlForNavigation passes a navigation's start value as the source
 * id. getShippingTimeNote wraps the range text from getShippingTimeText in a formatted note when a
 * line break is requested.
 */
package com.jalvator.util;

import android.net.Uri;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.EndpointManager;
import com.jalvator.data.ShoppingProductData;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.model.BrowseModel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import timber.log.Timber;

public final class ShoppingHelper {

    /**
     * Computed once when the class is loaded, from a string resource, so the application instance
     * must exist before any member of this class is first used, and the value does not follow
     * later changes to the resource.
     */
    public static final String engagerSourceName = JalvatorApp.getInstance().getString(R.string.shopping_source_name) + "_Engager";

    /**
     * Returns null for a null store; for example, store 12, couponId 5 and srcId 3 outside global
     * nav give "shopping/tickets/stores/12/coupons/5?sourceId=3&sourceName=…", with the leading
     * slash removed.
     */
    public static String buildShoppingUrl(StoreModel store, boolean isFromGlobalNav, long couponId, long srcId, ShoppingProductData product, String channelId, String actionParam, Map<String, Object> trackingParams, long iscbProductCampaignId) {

        if (store != null) {

            String shoppingUrl = "/shopping/tickets/stores/" + store.id;

            // Exactly one suffix applies, checked in order: a positive couponId, then a product
            // with a positive merchant link, then no product or an empty product URL (the store
            // suffix, which puts the store id in the path twice), and otherwise /products.
            if (couponId > 0) {
                //append coupon
                shoppingUrl += "/coupons/" + couponId;
            } else if (product != null && product.getMerchantProductLink() > 0) {
                //append merchant product link
                shoppingUrl += "/mplId/" + product.getMerchantProductLink();
            } else if (product == null || TextUtils.isEmpty(product.getProductUrl())) {
                //append store
                shoppingUrl += "/stores/" + store.id;
            } else {
                // Reached only when the product has a non-empty URL, which is then added below as
                // the productUrl parameter.
                shoppingUrl += "/products";
            }

            Uri.Builder urlBuilder;
            // Global-nav URLs are absolute on the base shopping URL; all others stay relative and
            // lose their leading slash at the end.
            if (isFromGlobalNav) {
                urlBuilder = Uri.parse(EndpointManager.getInstance().getBaseShoppingUrl() + shoppingUrl).buildUpon();
            } else {
                urlBuilder = Uri.parse(shoppingUrl).buildUpon();
            }

            // With actionParam "deal", sourceName becomes engagerSourceName + "+deal";
            // appendQueryParameter then percent-encodes the plus sign.
            String sourceName = engagerSourceName;
            if (!TextUtils.isEmpty(actionParam)) {
                sourceName += "+" + actionParam;
            }

            urlBuilder.appendQueryParameter("sourceId", String.valueOf(srcId))
                    .appendQueryParameter("sourceName", sourceName);

            // A value that is not a String makes the cast throw; the catch only logs, so
            // parameters appended before that key stay in the URL and the remaining entries are
            // skipped.
            try {
                if (trackingParams != null) {
                    for (String key : trackingParams.keySet()) {
                        String value = (String) trackingParams.get(key);
                        urlBuilder.appendQueryParameter(key, value);
                    }
                }
            } catch (Exception e) {
                Timber.d("FAILED ON PARSING TRACKING PARAM WHEN GENERATING SHOPPING URL");
            }

            // itemSku is added whenever the product has a SKU, whichever path suffix was chosen.
            if (product != null && !TextUtils.isEmpty(product.getProductSkuNumber())) {
                urlBuilder.appendQueryParameter("itemSku", product.getProductSkuNumber());
            }

            // A zero or negative campaign id adds no campaignId parameter.
            if (iscbProductCampaignId > 0) {
                urlBuilder.appendQueryParameter("campaignId", Long.toString(iscbProductCampaignId));
            }

            if (product != null && !TextUtils.isEmpty(product.getProductUrl())) {
                try {
                    // URLEncoder encodes the product URL first and appendQueryParameter encodes it
                    // again, so the value in the built URL is percent-encoded twice.
                    urlBuilder.appendQueryParameter("productUrl", URLEncoder.encode(product.getProductUrl(), StandardCharsets.UTF_8.name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Global nav always sends channelId and falls back to "1" when none is given; other
            // calls send channelId only when it is non-empty.
            if (isFromGlobalNav) {

                // Places the stored auto-login token from UserAccount in the query string of the
                // global-nav URL.
                urlBuilder.appendQueryParameter("apiautologintoken", UserAccount.getInstance().getTokenPreference())
                        .appendQueryParameter("channelId", TextUtils.isEmpty(channelId) ? "1" : channelId)
                        .appendQueryParameter("interstitial", "true");

            } else if (!TextUtils.isEmpty(channelId)) {
                urlBuilder.appendQueryParameter("channelId", channelId);
            }

            String url = urlBuilder.build().toString();
            // replaceFirst removes only the first slash, so "/shopping/…" becomes "shopping/…"; a
            // global-nav URL changes only if the base shopping URL begins with a slash.
            if (url.startsWith("/")) {
                url = url.replaceFirst("/", "");
            }

            // The global-nav URL, which carries the auto-login token, is logged only as a label;
            // other URLs are logged in full.
            Timber.i("xfas shopping url: %s", isFromGlobalNav ? "(global nav)" : url);
            return url;
        }
        return null;
    }

    /**
     * With includeLineBreak and non-empty range text, puts the range into the days or estimate
     * note resource after a leading newline; otherwise returns the range text unchanged, which may
     * be null.
     */
    public static String getShippingTimeNote(int hours, boolean isDays, boolean includeLineBreak, int minutes) {
        String shippingTimeNote = null, shippingTimeString = getShippingTimeText(hours, isDays, minutes);
        if (includeLineBreak && !TextUtils.isEmpty(shippingTimeString)) {
            if (isDays) {
                shippingTimeNote = "\n" + JalvatorApp.getInstance().getString(R.string.daysShippingBusinessDaysNote, StringHelper.getDefaultText(), shippingTimeString);
            } else {
                shippingTimeNote = "\n" + JalvatorApp.getInstance().getString(R.string.estimatedShippingTimeNote,  StringHelper.getDefaultText(), shippingTimeString);
            }
        } else {
            shippingTimeNote = shippingTimeString;
        }
        return shippingTimeNote;
    }

    public static String getShippingTimeText(int hours, boolean isDays, int minutes) {
        String shippingTime = null;

        if (isDays) {
            // Each bucket includes its upper bound: 3.0 days gives the 1–3 text, 3.5 gives 4–7,
            // and anything under 1 day matches no bucket and leaves null.
            float days = DateTimeHelper.hoursToDays(hours);
            if (days >= 1f && days <= 3f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days1_3);
            } else if (days > 3f && days <= 7f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days4_7);
            } else if (days > 7f && days <= 14f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days7_14);
            } else if (days > 14f&& days <= 31f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days14_31);
            } else if (days > 31f&& days <= 45f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days31_45);
            } else if (days > 45f&& days <= 90f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.days45_90);
            } else if (days > 90f) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.more_than_90_days);
            }
        } else {
            //under 5 hours with minutes under 16 first, then the wider hour ranges
            if (hours > 0 && hours < 5 && minutes >= 0 && minutes < 16) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.hours_1_5);
            } else if (hours > 0 && hours < 24) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.hours_5_24);
            } else if (hours >= 24 && hours < 48) {
                shippingTime = JalvatorApp.getInstance().getString(R.string.hours_24_2);
            } else if (hours >= 48 && hours < 168) {
                // Zero or negative hours, or 168 or more, match no branch and return null.
                shippingTime = JalvatorApp.getInstance().getString(R.string.hours_2_7);
            }
        }
        return shippingTime;
    }

    /**
     * Uses navigation.getStart() as the source id; navigation is dereferenced only when the store
     * is non-null, so a null navigation throws only in that case.
     */
    public static String buildShoppingUrlForNavigation(StoreModel store, boolean isFromGlobalNav, long couponId, BrowseModel.Navigation navigation, ShoppingProductData product, String channelId, String actionParams, Map<String, Object> trackingParams, long iscbProductCampaignId) {
        if (store != null) {
            return buildShoppingUrl(store, isFromGlobalNav, couponId, navigation.getStart(), product, channelId, actionParams, trackingParams, iscbProductCampaignId);
        }
        return null;
    }
}
