/*
 * Turns push-campaign payloads (an Android Bundle or a string map) into Intents that open a screen
 * in the app. A payload with a non-empty "d_url" is passed whole to DeepLinkingHelper; otherwise
 * its "d" code is resolved to a Destination, and createIntentForDestination sends it to a builder
 * that reads its own keys ("id", "ebCampaignId", "url" and so on) from the bundle, or from the map
 * when there is no bundle. hasDeeplinkTarget and isDestinationValid check only a map payload,
 * without building anything. The eeid helpers store the payload's "eeid" as the screen name, and
 * trackDeeplinkCampaign reads it back when it has no bundle.
 */
package com.jalvator.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.JalvatorAppVars;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.fragment.PersonalizedPushCampaignFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.tracking.TrackingData;

import java.util.Map;

import timber.log.Timber;

/**
 * Utility methods related to Deep Link processing.
 */
public final class AppboyDeeplinkingHelper {

    //destination codes
    public enum Destination {
        /**
         * Each constant carries the short code a payload sends under "d"; findByCode matches these
         * codes with case and surrounding spaces ignored.
         */
        CARD_LINKED_OFFER_PROMOTION("clo"),
        CASH_BACK_HISTORY("ch"),
        CASH_BACK_PENDING("cp"),
        JALVATOR_ALERT("ea"),
        HOT_DEALS("hd"),
        PERSONALIZE_PUSH_CAMPAIGN("pcc"),
        PRIMARY_SALES_CAMPAIGN("sc"),
        STORE_DETAILS("st"),
        REFER_A_FRIEND("taf"),
        USC_PRODUCT_PURCHASE_VIEW("usc"),
        WEB_VIEW("wb"),
        NEWS_FEED("nf"),
        ISCB_RELINK("iscbRelink"),
        PLAY_STORE("ps"),
        AUTO_LOGIN_WEB_VIEW("alwb"),
        NPS_SURVEY("nps_survey");

        /**
         * The code string that findByCode compares against; it is never null, since every constant
         * passes a literal.
         */
        public final String code;

        private Destination(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Builds a new array on each call, listing the same 16 constants in the order they are
         * declared, so callers may change the result without touching any shared state.
         */
        public static Destination[] getAllDestinations() {
         return new Destination[] {
             CARD_LINKED_OFFER_PROMOTION, CASH_BACK_HISTORY, CASH_BACK_PENDING, JALVATOR_ALERT, HOT_DEALS,
             PERSONALIZE_PUSH_CAMPAIGN, PRIMARY_SALES_CAMPAIGN, STORE_DETAILS, REFER_A_FRIEND, USC_PRODUCT_PURCHASE_VIEW,
             WEB_VIEW, NEWS_FEED, ISCB_RELINK, PLAY_STORE, AUTO_LOGIN_WEB_VIEW, NPS_SURVEY
         };
        }

        /**
         * Returns null for a null or empty code and for a code that matches nothing. Both sides
         * are trimmed and compared ignoring case, so " HD " resolves to HOT_DEALS and "Nps_Survey"
         * to NPS_SURVEY.
         */
        public static Destination findByCode(String code) {
            if(!TextUtils.isEmpty(code)) {
                for(Destination d : Destination.values()) {
                    if(d.getCode().trim().equalsIgnoreCase(code.trim())) {
                        return d;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns null when context or extras is null, when "d" is missing or unknown, or when the
     * chosen destination builds no Intent.
     */
    public static Intent createIntentFromBundle(Context context, Bundle extras, int source, long campaignId) {
        Intent intent = null;

        if (context != null && extras != null) {
            String dUrl = extras.getString("d_url");
            // A non-empty "d_url" wins over "d": the destination code is then not read at all, and
            // campaignId is used only on this branch.
            if (!TextUtils.isEmpty(dUrl)) {
                Uri uri = Uri.parse(dUrl);

                Intent baseIntent = new Intent();
                baseIntent.setData(uri);

                intent = DeepLinkingHelper.buildIntentFromIntent(context, baseIntent, true, source, campaignId);
            } else {
                Destination destination = null;
                try {
                    // A ClassCastException from the lookup is logged and leaves destination null,
                    // so createIntentForDestination returns null instead of the exception reaching
                    // the caller.
                    destination = Destination.findByCode(DeepLinkingHelper.getBundleStringIgnoreCase(extras, "d"));
                } catch (ClassCastException ce) {
                    Timber.e(ce, "ClassCastException parsing KEY_DESTINATION[d]");
                }

                // The bundle is passed with a null map, so every builder below reads its keys from
                // the bundle.
                intent = createIntentForDestination(context, destination, extras, null, source);
            }
        }

        return intent;
    }

    /**
     * Same flow as createIntentFromBundle, but keys are matched case-insensitively in the map and
     * the base intent goes on with false instead of true.
     */
    public static Intent createIntentFromMap(Context context, Map<String, String> params, int source, long campaignId) {
        Intent intent = null;

        if (context != null && params != null) {
            String dUrl = DeepLinkingHelper.getMapValueIgnoreCase(params, "d_url");
            if (!TextUtils.isEmpty(dUrl)) {
                Uri uri = Uri.parse(dUrl);

                Intent baseIntent = new Intent();
                baseIntent.setData(uri);

                intent = DeepLinkingHelper.buildIntentFromIntent(context, baseIntent, false, source, campaignId);
            } else {
                Destination destination = null;
                try {
                    destination = Destination.findByCode(DeepLinkingHelper.getMapValueIgnoreCase(params, "d"));
                } catch (ClassCastException ce) {
                    Timber.e(ce, "ClassCastException parsing KEY_DESTINATION[d]");
                }

                // The map is passed with a null bundle, so the builders take their else-branch and
                // read from params.
                intent = createIntentForDestination(context, destination, null, params, source);
            }
        }

        return intent;
    }

    /**
     * Answers whether the map payload could open something, without building an Intent: a
     * non-blank "d_url" is enough, otherwise the "d" code must name a destination that passes
     * isDestinationValid.
     */
    public static boolean hasDeeplinkTarget(Map<String, String> params) {

        // Does the payload include a uri?
        if(!TextUtils.isEmpty(DeepLinkingHelper.getMapValueIgnoreCase(params, "d_url"))) {
            return true;
        }

        Destination destination = null;
        try {
            destination = Destination.findByCode(DeepLinkingHelper.getMapValueIgnoreCase(params, "d"));
        } catch (ClassCastException ce) {
            Timber.e(ce, "ClassCastException parsing KEY_DESTINATION[d]");
        }

        return isDestinationValid(destination, params);
    }

    /**
     * Checks only the map keys each destination needs: "ebCampaignId" or "id" must parse to a
     * value above 0, and WEB_VIEW and AUTO_LOGIN_WEB_VIEW need a non-blank "url". For example,
     * "st" with id "42" gives true, and with id "abc" it gives false.
     */
    public static boolean isDestinationValid(Destination d, Map<String, String> params) {
        if (d == null) {
            return false;
        }
        switch (d) {
            // The codes that break out of the switch (CARD_LINKED_OFFER_PROMOTION, JALVATOR_ALERT,
            // USC_PRODUCT_PURCHASE_VIEW and ISCB_RELINK) reach the final return and count as
            // invalid.
            case CARD_LINKED_OFFER_PROMOTION:
                break;
            case CASH_BACK_HISTORY:
                return true;
            case CASH_BACK_PENDING:
                return true;
            case JALVATOR_ALERT:
                break;
            case HOT_DEALS:
                return true;
            case PERSONALIZE_PUSH_CAMPAIGN:
                return hasValidCampaignId(params);

            case PRIMARY_SALES_CAMPAIGN:
                return true;

            case STORE_DETAILS:

                return hasValidStoreId(params);

            case REFER_A_FRIEND:
                return true;

            case USC_PRODUCT_PURCHASE_VIEW:

                break;
            case WEB_VIEW:
            case AUTO_LOGIN_WEB_VIEW:
                // The null bundle makes getDeeplinkUrl read "url" from the map.
                return hasDeeplinkUrl(null, params);
            case ISCB_RELINK:
                break;
            case NEWS_FEED:
                return true;
            case PLAY_STORE:
                return true;
            case NPS_SURVEY:
                return true;
            default:
        }

        return false;
    }

    /**
     * Stores the eeid value of the push payload, if present.
     * @param extras
     */
    public static void processEeidFromBundle(Bundle extras) {
        if(extras == null) {
            return;
        }

        // The value is stored only when it is non-empty, so a payload without "eeid" keeps the
        // screen name set earlier.
        String eeid = DeepLinkingHelper.getBundleStringIgnoreCase(extras, "eeid");
        if (!TextUtils.isEmpty(eeid)) {
            JalvatorAppVars.getInstance().setScreenName(eeid);
        }

    }

    /**
     * Stores the eeid value of the push payload, if present.
     * @param params
     */
    public static void processEeidFromMap(Map<String, String> params) {
        // Unlike the bundle version, there is no null guard here: params must not be null.
        if(params.isEmpty()) {
            return;
        }

        String eeid = DeepLinkingHelper.getMapValueIgnoreCase(params, "eeid");
        if (!TextUtils.isEmpty(eeid)) {
            JalvatorAppVars.getInstance().setScreenName(eeid);
        }
    }

    /**
     * Reports a push open with the campaign id, name, "cnid", "eeid" and "pnid" read from the
     * bundle. With no bundle, every value is null except the eeid slot, which falls back to the
     * screen name stored by processEeidFromBundle or processEeidFromMap.
     */
    public static void trackDeeplinkCampaign(Bundle extras) {
        TrackingHelper.trackOpenPush(
                extras != null ? DeepLinkingHelper.getBundleStringIgnoreCase(extras, "abCampaignId") : null,
                extras != null ? DeepLinkingHelper.getBundleStringIgnoreCase(extras, "abCampaignName") : null,
                extras != null ? DeepLinkingHelper.getBundleStringIgnoreCase(extras, "cnid") : null,
                extras != null ? DeepLinkingHelper.getBundleStringIgnoreCase(extras, "eeid") : JalvatorAppVars.getInstance().getScreenName(),
                extras != null ? DeepLinkingHelper.getBundleStringIgnoreCase(extras, "pnid") : null
        );
    }

    /**
     * Callers supply a bundle or a map, and the builders prefer the bundle when both are given.
     * Returns null for a null destination and for the codes grouped just below.
     */
    public static Intent createIntentForDestination(Context context, Destination d, Bundle extras, Map<String, String> params, int source) {
        if (d == null) {
            return null;
        }
        switch (d) {
            case CARD_LINKED_OFFER_PROMOTION:
            case JALVATOR_ALERT:
            case ISCB_RELINK:
            case HOT_DEALS:
            case PRIMARY_SALES_CAMPAIGN:
            case REFER_A_FRIEND:
            case USC_PRODUCT_PURCHASE_VIEW:
                //no intent is built for these destinations
                break;
            case PERSONALIZE_PUSH_CAMPAIGN:
                return createPersonalizedPushCampaignIntent(context, extras, params, source);

            case STORE_DETAILS:
                return createStoreDetailIntent(context, extras, params, source);

            case WEB_VIEW:
                return createWebViewIntent(context, extras, params, false);

            case AUTO_LOGIN_WEB_VIEW:
                return createWebViewIntent(context, extras, params, true);

            // The cash-back, history, news-feed and survey screens need no payload keys, so only
            // the context is passed on.
            case CASH_BACK_PENDING:
                return DeepLinkingHelper.buildPendingIntent(context);

            case CASH_BACK_HISTORY:
                return DeepLinkingHelper.buildPaidHistoryIntent(context);

            case NEWS_FEED:
                return DeepLinkingHelper.buildNewsFeedIntent(context);

            case PLAY_STORE:
                return createPlayStoreIntent();

            case NPS_SURVEY:
                return DeepLinkingHelper.buildNpsSurveyIntent(context);

            default:
                break;
        }

        return null;
    }
    /**
     * Checks whether the payload carries a non-blank url.
     */
    public static boolean hasDeeplinkUrl(Bundle extras, Map<String, String> params) {
        // A url made only of whitespace counts as missing, so "  " gives false.
        String url = getDeeplinkUrl(extras, params);
        return !(url == null || url.trim().isEmpty());
    }

    /**
     * Reads the url from the bundle, or else from the map.
     */
    public static String getDeeplinkUrl(Bundle extras, Map<String, String> params) {
        // The bundle takes priority even when it lacks "url": the map is then not consulted, and
        // the result is null.
        if (extras != null) {
            return DeepLinkingHelper.getBundleStringIgnoreCase(extras, "url");
        } else if (params != null) {
            return DeepLinkingHelper.getMapValueIgnoreCase(params, "url");
        }
        return null;
    }

    /**
     * A missing, unparsable, zero or negative "ebCampaignId" gives 0 from getLongParam, so the
     * result is false.
     */
    public static boolean hasValidCampaignId(Map<String, String> params) {
        return AppboyHelper.getLongParam(params, "ebCampaignId") > 0;
    }

    public static boolean hasValidStoreId(Map<String, String> params) {
        return AppboyHelper.getLongParam(params, "id") > 0;
    }

    /**
     * Returns 0 when the key is missing or empty, or when its value does not parse as a long; the
     * parse failure is logged. Spaces are trimmed first, so " 12 " gives 12, while "-5" gives -5,
     * which callers treat as absent through their "> 0" checks.
     */
    public static long getLongFromBundle(Bundle extras, String key) {
        long longVal = 0;

        String strVal = DeepLinkingHelper.getBundleStringIgnoreCase(extras, key);
        if (!TextUtils.isEmpty(strVal)) {
            try {
                longVal = Long.parseLong(strVal.trim());
            } catch (NumberFormatException nfe) {
                Timber.w(nfe, "NumberFormatException parsing " + key);
            }
        }
        return longVal;
    }

    /**
     * Returns null unless a campaign id above 0 is found. The Intent opens DrawerActivity, which
     * is told to show PersonalizedPushCampaignFragment with the campaign id and source as its
     * arguments.
     */
    public static Intent createPersonalizedPushCampaignIntent(Context context, Bundle extras, Map<String, String> params, int source) {
        long campaignId = 0;

        if (extras != null) {
            campaignId = getLongFromBundle(extras, "ebCampaignId");
        } else if (params != null) {
            campaignId = AppboyHelper.getLongParam(params, "ebCampaignId");
        }

        if (campaignId > 0) {
            Intent intent = new Intent(context, DrawerActivity.class);
            intent.putExtra("fragment_to_launch", PersonalizedPushCampaignFragment.class);
            Bundle args = new Bundle();
            args.putLong("campaign_id", campaignId);
            // The int source is widened and stored as a long under "EXTRA_SOURCE".
            args.putLong("EXTRA_SOURCE", source);
            intent.putExtra("fragment_to_launch_args", args);
            // Marks the launch as coming from a deep link, as the store-detail builder also does.
            intent.putExtra("isDeeplink", true);

            return intent;
        }
        return null;
    }

    /**
     * Builds a VIEW intent for a uri read from a string resource, with a second resource as the
     * fallback.
     */
    public static Intent createPlayStoreIntent() {
        Uri uri = Uri.parse(StringHelper.getString(2131953019));
        Intent intent = null;

        try {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse(StringHelper.getString(2131953020));
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        return intent;
    }

    /**
     * Returns null unless "id" parses to a value above 0. Optional keys add to the fragment's
     * arguments: "spe" becomes coupon_id, "mpl" becomes mpl, "purl" becomes product_url, and an
     * "action" of "shop" in any case sets launch_browse_fragment.
     */
    public static Intent createStoreDetailIntent(Context context, Bundle extras, Map<String, String> params, int source) {
        long storeId = 0;
        long couponId = 0;
        long mplId = 0;
        String purchaseUrl = null;
        String action = null;

        if (extras != null) {
            storeId = getLongFromBundle(extras, "id");
            couponId = getLongFromBundle(extras, "spe");
            mplId = getLongFromBundle(extras, "mpl");
            purchaseUrl = DeepLinkingHelper.getBundleStringIgnoreCase(extras, "purl");
            action = DeepLinkingHelper.getBundleStringIgnoreCase(extras, "action");
        } else if (params != null) {
            storeId = AppboyHelper.getLongParam(params, "id");
            couponId = AppboyHelper.getLongParam(params, "spe");
            mplId = AppboyHelper.getLongParam(params, "mpl");
            purchaseUrl = DeepLinkingHelper.getMapValueIgnoreCase(params, "purl");
            action = DeepLinkingHelper.getMapValueIgnoreCase(params, "action");
        }

        if (storeId > 0) {
            Intent intent = new Intent(context, DrawerActivity.class);
            intent.putExtra("fragment_to_launch", StoreDetailFragment.class);
            Bundle args = new Bundle();
            args.putLong("store_id", storeId);
            args.putSerializable("tracking_data", new TrackingData(source));

            // Each optional key also sets store_trackable to true. For example, id=42 with spe=7
            // gives store_id 42, coupon_id 7 and store_trackable true, while id=42 alone leaves
            // store_trackable unset.
            if (couponId > 0) {
                args.putBoolean("store_trackable", true);
                args.putLong("coupon_id", couponId);
            }

            if (mplId > 0) {
                args.putBoolean("store_trackable", true);
                args.putLong("mpl", mplId);
            }

            if (!TextUtils.isEmpty(purchaseUrl)) {
                args.putBoolean("store_trackable", true);
                args.putString("product_url", purchaseUrl);
            }
            // equalsIgnoreCase accepts "SHOP" or "Shop"; any other action value is ignored.
            if ((!TextUtils.isEmpty(action)) && "shop".equalsIgnoreCase(action)) {
                args.putBoolean("store_trackable", true);
                args.putBoolean("launch_browse_fragment", true);
            }

            intent.putExtra("fragment_to_launch_args", args);
            intent.putExtra("isDeeplink", true);

            return intent;
        }

        return null;
    }

    /**
     * @param autologinRequested whether an auto-login should be attempted.
     * @return an Intent for launching the deep link url
     */
    public static Intent createWebViewIntent(Context context, Bundle extras, Map<String, String> params, boolean autologinRequested) {
        // Reads "external" from the bundle, or from the map when there is no bundle.
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing or other value
        // keeps the link internal.
        boolean isExternal = false;

        if (extras != null) {
            String strVal = DeepLinkingHelper.getBundleStringIgnoreCase(extras, "external");
            isExternal = Boolean.parseBoolean(strVal);
        } else if (params != null) {
            String strVal = DeepLinkingHelper.getMapValueIgnoreCase(params, "external");
            isExternal = Boolean.parseBoolean(strVal);
        }

        // The url is not checked here; it can be null when the payload lacks "url", and it goes to
        // buildUrlIntent as it is.
        String url = getDeeplinkUrl(extras, params);
        return DeepLinkingHelper.buildUrlIntent(context, url, isExternal, autologinRequested);
    }
}
