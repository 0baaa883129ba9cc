/*
 * Holds the state of one in-app store browsing session: the chosen store, affiliate and landing
 * URLs, shopping id, navigation position, product and cash back info. cancelRequest doubles as the
 * store loader. It cancels the running call, resolves the store from StoreModelManager, posts
 * loaded or not-loaded events on the bus, then starts the reward fetch. Later methods read that
 * store to build reward text and shopping or landing URLs, and to test pages against the store's
 * order-confirmation patterns. fetchInterstitial, fetchCoupons and fetchRewardById each replace
 * the service field shared with BaseModel, so only the latest of them can be cancelled.
 */
package com.jalvator.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.Tier;
import com.jalvator.api.responses.Reward;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.ShoppingProductData;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.task.FetchCaptureCommerceTask;
import com.jalvator.task.FetchInterstitialTask;
import com.jalvator.task.FetchStoreAverageReportingHours;
import com.jalvator.task.FetchStoreCouponsTask;
import com.jalvator.task.FetchStoreRewardByIdTask;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.CashBackFormatter;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ShoppingHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.UscCashBackInfo;
import com.jalvator.util.managers.AppFeatureManager;
import com.jalvator.widget.BrowseWebView;
import com.twotoasters.servos.util.otto.BusProvider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Response;

import timber.log.Timber;

public class BrowseModel extends BaseModel {

    /**
     * These labels are resolved from string resources once, when the class loads.
     */
    public static final String LABEL_ONE = StringHelper.getString(R.string.label_browse_join_hint_bubble_one);
    public static final String LABEL_TWO = StringHelper.getString(R.string.label_browse_join_hint_bubble_two);
    public static final String MATCH_TAG = StringHelper.getString(R.string.label_browse_join_hint_bubble_match);

    /**
     * Id given at construction. getStoreId prefers the loaded store's id over it, but the fetch
     * methods and captureCommerce use this field directly.
     */
    public long storeId;
    public String storeName;
    public Map<String, Object> extraParams;
    /**
     * Null until cancelRequest resolves it. Most getters fall back or return null while it is
     * null, but hasShoppingDetails, isFeatureEnabled and hasNoPattern require it to be set.
     */
    public StoreModel store;
    /**
     * Becomes rangeHigh when a reward is built from cashBackInfo, so any positive rate makes the
     * reward label use its "up to" wording.
     */
    public float rate;
    /**
     * Optional; the navigation-based getters return null or 0 while it is unset.
     */
    public Navigation navigation;
    public boolean dismissed;
    public boolean autoFlag;
    public UscCashBackInfo cashBackInfo;
    public String keyword;
    /**
     * The last URL that matched the store's order-confirmation URL regex.
     */
    public String orderConfirmation;
    /**
     * Set to MATCH_TAG by doesDomMatch on a match, or directly through setDomMatch. A later miss
     * does not clear it.
     */
    public String domMatch;
    public long shoppingId;
    public int navPosition;
    /**
     * Receives setNavigation's total argument, and isTrackedSource compares it against resource
     * ids.
     */
    public int navTotal;
    public String affiliateUrl;
    public String redirectUrl;
    public boolean enabled = true;
    public String landingUrl;
    public String lastPageUrl;
    public String cachedValue = null;
    public ShoppingProductData product;
    public String productTitle;
    /**
     * Starts at 0 rather than null and is passed into the shopping URL builder.
     */
    public Long campaignId = 0L;
    public String couponCode;
    public String referrerUrl;
    public boolean skipRewardFetch;

    public BrowseModel() {
    }

    public BrowseModel(long storeId, String storeName, String keyword) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.keyword = keyword;
    }

    // Gets the selected store id, even if the store change
    public long getStoreId() {
        return store != null ? store.getStoreId() : storeId;
    }

    public StoreModel getStore() {
        return store;
    }

    // Gets the selected store name, even if the store change
    public String getStoreName() {
        return store != null ? store.getStoreName() : storeName;
    }

    // Gets the reward/cash back for the selected store, even if the store change
    public String getRewardText() {
            // The reward stays null for a store without cash back, and the generic earn label is
            // used instead.
            Reward reward = null;

            if (isCommerceStore()) {
                if (cashBackInfo != null && cashBackInfo.getType() != null) {
                    UscCashBackInfo.UscCashBackType type = cashBackInfo.getType();
                    float amount = cashBackInfo.getAmount();
                    NumberFormat percentFormat = null;
                    String currencyCode = TenantManager.getInstance().getFallbackCurrencyCode();
                    switch (type) {
                        case MONETARY_UNIT:
                            // A fixed reward built from the cashBackInfo amount in the tenant's
                            // fallback currency. Because rate goes into rangeHigh, a positive rate
                            // later switches the label to the "up to" form.
                            reward = new Reward.RewardBuilder()
                                    .amount(amount)
                                    .amountCurrencyCode(currencyCode)
                                    .description(null)
                                    .display(CashBackModel.DISPLAY_FIXED)
                                    .rangeHigh(rate)
                                    .build();
                            break;
                        case PERCENTAGE:
                            percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
                            percentFormat.setMaximumFractionDigits(2);
                            percentFormat.setMinimumFractionDigits(1);
                            // Built the same way as the fixed case, but marked with the percentage
                            // display.
                            reward = new Reward.RewardBuilder()
                                    .amount(amount)
                                    .amountCurrencyCode(currencyCode)
                                    .description(null)
                                    .display(CashBackModel.DISPLAY_PERCENTAGE)
                                    .rangeHigh(rate)
                                    .build();
                            break;
                    }

                } else if (store != null) {
                    // Get the reward of the store
                    reward = store.getBaseReward();
                }
            }

            String rewardString;

            if (reward != null) {
                // Built only so that formatRewardText can read back the display type and the range
                // flag.
                CashBackModel cashBackModel = new CashBackModel(reward);

                // Formatted in the standard style with both boolean flags false, then wrapped in
                // an earn sentence by formatRewardText.
                rewardString = CashBackFormatter.formatRewardWithFlags(
                        CashBackFormatter.CashBackFormatterStyle.STANDARD,
                        reward,
                        false,
                        false);
                rewardString = formatRewardText(rewardString, cashBackModel);
            } else {
                rewardString = StringHelper.getString(R.string.label_browse_help_earn);
            }


        // Empty text yields null. Otherwise the text is trimmed and uppercased, so " earn 2% "
        // becomes "EARN 2%".
        return TextUtils.isEmpty(rewardString) ? null: rewardString.trim().toUpperCase();
    }

    public int getToolbarColor() {
        return TenantManager.getInstance().getToolbarMenuItemColor();
    }

    public TrackingData getTrackingData() {
        return navigation != null ? navigation.getTrackingData() : null;
    }

    public String getAffiliateUrl() {
        return affiliateUrl;
    }

    public boolean hasRedirectUrl() {
        return !TextUtils.isEmpty(redirectUrl);
    }

    /**
     * True when the loaded store has tiers, a tier exclusion, an extra reward, non-reward
     * conditions or cash back terms.
     */
    public boolean hasShoppingDetails() {
        return !ArrayHelper.isCollectionEmpty(getStore().getTiers())
                || !TextUtils.isEmpty(getStore().getTierExclusion())
                || getStore().getExtraReward() != null
                || !TextUtils.isEmpty(getStore().nonRewardConditions)
                || !TextUtils.isEmpty(getStore().cashBackTerms);
    }

    public boolean isFeatureEnabled() {
        return getStore().isAppMissionStore();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isStoreEnabled() {
        // False both before the store loads and when the store is marked unavailable.
        return store != null && !store.isUnavailable();
    }

    public boolean hasNoPattern() {
        // Requires a loaded store. True when the store has no order-confirmation DOM regex.
        return TextUtils.isEmpty(store.getOrderConfirmationDomRegex());
    }

    public boolean isAutoFlag() {
        return autoFlag;
    }

    public boolean isCommerceStore() {
        return store != null && store.isCashBackAvailable();
    }

    // Posts a page loaded event only when the url differs from the last one
    public void onPageUrlLoaded(String lastPageUrl) {
        // Remembering the URL suppresses repeat events for the same page. A null URL is ignored
        // and leaves the remembered value in place.
        if (lastPageUrl != null && !lastPageUrl.equals(this.lastPageUrl)) {
            BusProvider.post(new BrowseWebView.BrowsePageLoadedEvent(null, lastPageUrl));
            this.lastPageUrl = lastPageUrl;
        }
    }

    public long getNavigationStart() {
        // Returns 0 when no navigation is set; getNavigationEnd does the same.
        return navigation != null ? navigation.getStart() : 0;
    }

    public boolean hasTiers() {
        return !ArrayHelper.isCollectionEmpty(getTiers());
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCashBackInfo(UscCashBackInfo cashBackInfo) {
        this.cashBackInfo = cashBackInfo;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Sets the shopping id and the redirect url.
     */
    public void setShoppingData(long shoppingId, String shoppingRedirectUrl) {
        this.shoppingId = shoppingId;
        this.redirectUrl = shoppingRedirectUrl;
    }

    /**
     * Skips fetching the store reward once the store is loaded
     **/
    public void setSkipRewardFetch(boolean skipRewardFetch) {
        this.skipRewardFetch = skipRewardFetch;
    }

    public void setDomMatch(String domMatch) {
        this.domMatch = domMatch;
    }

    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    /**
     * Besides cancelling, this loads the store. It posts StoreModelNotLoadedEvent for a missing id
     * or when the lookup finds nothing, and posts nothing before the cache is synced. On success
     * it posts StoreModelLoadedEvent and fetches the reward unless skipRewardFetch is set.
     */
    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);

        // Ids of zero or below are treated as no store at all.
        if (storeId <= 0) {
            BusProvider.post(new BrowseModel.StoreModelNotLoadedEvent());
            return;
        }

        // Nothing is posted until the stores are synced
        if (!StoreModelManager.isSynced()) {
            // Here store keeps its previous value and no event fires, so a later call is needed to
            // load it.
            return;
        }

        // Tracked sources use the OrNull lookup and all others use getStoreById; either way the
        // result is null-checked below.
        if (isTrackedSource()) {
            store = StoreModelManager.getStoreByIdOrNull(storeId);
        } else {
            store = StoreModelManager.getStoreById(storeId);
        }

        if(store != null) {
            BusProvider.post(new BrowseModel.StoreModelLoadedEvent(false));
            // The reward fetch takes over the service field, which super.cancelRequest cancelled
            // just above.
            if (!skipRewardFetch) {
                fetchRewardById();
            }
        } else {
            BusProvider.post(new BrowseModel.StoreModelNotLoadedEvent());
        }
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProduct(ShoppingProductData product) {
        this.product = product;
    }

    /**
     * Searches the given text with the store's order-confirmation DOM regex using find, so a match
     * anywhere in the text counts. A missing store, regex or text returns false, and so does a
     * regex that fails to compile, which is only logged.
     */
    public boolean doesDomMatch(String regexUrl) {
        boolean results = false;

        if (store != null && !TextUtils.isEmpty(store.getOrderConfirmationDomRegex()) && !TextUtils.isEmpty(regexUrl)) {
            try {
                // The pattern is compiled again on every call.
                results = Pattern.compile(store.getOrderConfirmationDomRegex()).matcher(regexUrl).find();
                if (results) {
                    setDomMatch(MATCH_TAG);
                }
            } catch (PatternSyntaxException ex) { // Syntax error in the regular expression
                timber.log.Timber.w("PatternSyntaxException in doesDomMatchDomRegex(): " + regexUrl);
            }
        }

        return results;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    /**
     * Delegates to ShoppingHelper with the loaded store, which may still be null, plus the
     * navigation, product, keyword, referrer, extra params and campaign id. The flag is passed
     * through unchanged.
     */
    public String buildShoppingUrl(boolean appendShoppingId) {
        String shoppingUrl = ShoppingHelper.buildShoppingUrlForNavigation(getStore(),
                appendShoppingId,
                shoppingId,
                navigation,
                product,
                keyword,
                referrerUrl,
                extraParams,
                campaignId);
        timber.log.Timber.d("generateShoppingUrl => %s %s", shoppingId, shoppingUrl);
        return shoppingUrl;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean shouldShowCommerce() {
        return isCommerceStore();
    }

    public String getStoreUrl() {
        // Null until the store loads.
        return store != null ? MerchantSettingsManager.getInstance().getWebsiteUrl(store.getStoreId()) : null;
    }

    public boolean hasRate() {
        // A zero or negative rate counts as no rate.
        return rate > 0;
    }

    public String getDomMatch() {
        return domMatch;
    }

    /**
     * Works like doesDomMatch but against the order-confirmation URL regex. On a match the URL is
     * kept in orderConfirmation, and a later miss never clears it.
     */
    public boolean matchesOrderPattern(String urlRegex) {
        boolean results = false;

        if (store != null && !TextUtils.isEmpty(store.getOrderConfirmationUrlRegex()) && !TextUtils.isEmpty(urlRegex)) {
            try {
                results = Pattern.compile(
                        store.getOrderConfirmationUrlRegex()).matcher(
                        urlRegex).find();
                if (results) {
                    // Match on order confirmation pattern
                    orderConfirmation = urlRegex;
                }
            } catch (PatternSyntaxException ex) { // Syntax error in the regular expression
                timber.log.Timber.w("PatternSyntaxException in shouldExtractOrderConfirmation(): " + urlRegex);
            }
        }

        return results;
    }

    /**
     * Returns null unless both affiliateUrl and landingUrl are set. For store 10634 it builds a
     * deep link: it unwraps a url query parameter if one is present, keeps the path from the
     * "deals" segment onward, appends that path to a fixed dispatch URI and adds fixed tracking
     * parameters with affiliateUrl as sid. Every other store gets landingUrl unchanged.
     */
    public String getResolvedLandingUrl() {
        if (!TextUtils.isEmpty(affiliateUrl) && !TextUtils.isEmpty(landingUrl)) {

            if (getStoreId() == 10634L) {
                Uri url = Uri.parse(landingUrl);

                List<String> paths = new ArrayList<>();
                String redirectUrl = url.getQueryParameter("url");

                // When the landing URL carries a url parameter, that target's path is used instead
                // of the landing URL's own path.
                if (redirectUrl != null) {
                    url =  Uri.parse(redirectUrl);
                }

                // Once "deals" is seen, it and every later segment are kept. For example,
                // /local/deals/spa/offer keeps deals, spa and offer, while a path without "deals"
                // keeps nothing and leaves the bare base URI.
                boolean isDeals = false;
                for (String path : url.getPathSegments()) {
                    if ("deals".equals(path)) {
                        isDeals = true;
                    }

                    if (isDeals) {
                        paths.add(path);
                    }
                }

                Uri.Builder builder = Uri.parse("groupon:///dispatch/us").buildUpon();

                if(!ArrayHelper.isCollectionEmpty(paths)) {
                    for (String path : paths) {
                        builder.appendEncodedPath(path);
                    }
                }

                return builder
                        .appendQueryParameter("utm_medium", "afl")
                        .appendQueryParameter("utm_source", "GPN")
                        .appendQueryParameter("utm_campaign", "200014")
                        .appendQueryParameter("sid", affiliateUrl)
                        .toString();
            }

            return landingUrl;
        }

        return null;
    }

    public long getNavigationEnd() {
        return navigation != null ? navigation.getEnd() : 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public boolean isMerchantRated() {
        return MerchantSettingsManager.getInstance().usesExternalBrowserForPayPal(getStoreId());
    }

    public boolean isMerchantEligible() {
        return MerchantSettingsManager.getInstance().isGoogleAuthRedirectEnabled(getStoreId());
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    // Format the cash back value
    public String formatCashBack() {
        // Returns null when there is no cash back info or it has no type.
        if (cashBackInfo == null || cashBackInfo.getType() == null) {
            return null;
        }

        String cashBackValue = null;
        switch (cashBackInfo.getType()) {
            case MONETARY_UNIT:
                String currencyCode = TenantManager.getInstance().getFallbackCurrencyCode();
                // Monetary amounts always use the tenant's fallback currency.
                cashBackValue = StringHelper.formatCurrency(cashBackInfo.getAmount(), currencyCode);
                break;
            default: // PERCENTAGE
                // A percent format multiplies by 100 and shows 1 to 2 fraction digits, so in an
                // en-US locale 0.05 becomes "5.0%" and 0.1234 becomes "12.34%".
                NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
                percentFormat.setMaximumFractionDigits(2);
                percentFormat.setMinimumFractionDigits(1);
                cashBackValue = percentFormat.format(cashBackInfo.getAmount());
                break;
        }

        return cashBackValue;
    }

    public void fetchInterstitial() {
        // Replacing service means cancelRequest and cancelService now act on this call.
        service = new FetchInterstitialTask();
        service.run(buildShoppingUrl(false));
    }

    /**
     * Fetches the coupons of the store
     */
    public void fetchCoupons() {
        service = new FetchStoreCouponsTask();
        service.run(storeId);
    }

    /**
     * Fetches the average reporting hours of the store
     */
    public void fetchReportingHours() {
        // This task is not stored in service, so the model cannot cancel it.
        new FetchStoreAverageReportingHours(storeId).run();
    }

    /**
     * Final, and it uses storeId as given, not the loaded store's id.
     */
    public final void fetchRewardById() {
        service = new FetchStoreRewardByIdTask();
        service.run(storeId);
    }

    /**
     * Does nothing unless affiliateUrl, stringType and orderId are all non-empty; total may be
     * empty. The task gets fixed app strings, the constructor's storeName and storeId, and the
     * user id. It is not held in service.
     */
    public void captureCommerce(String orderId, String total, String stringType) {
        if (TextUtils.isEmpty(affiliateUrl)
                || TextUtils.isEmpty(stringType)
                || TextUtils.isEmpty(orderId)) {
            return;
        }

        FetchCaptureCommerceTask task = new FetchCaptureCommerceTask();
        task.run(affiliateUrl,
                orderId, total,
                stringType,
                "1.9.0", StringHelper.getString(R.string.app_experience_type_android), storeName,
                StringHelper.getString(R.string.app_domain),
                storeId,
                UserAccount.getInstance().getUserIdPreference());
    }

    /**
     * Posts an interstitial-fetched event for the shopping URL built with appendShoppingId true,
     * carrying null and default values. It then logs the response as an API error under
     * "legacy_interstitial". A null response is logged with code 0 and a null message.
     */
    public void onInterstitialResponse(Response response) {

        String interstitialRequestUrl = buildShoppingUrl(true);
        RxEventBus.post(new FetchInterstitialTask.InterstitialUrlFetchedSuccessEvent(interstitialRequestUrl,
                null,
                0,
                false,
                ""));

        int responseCode = 0;
        String responseMessage = null;
        if (response != null) {
            responseCode = response.code();
            responseMessage = response.message();
        }

        TrackingHelper.logApiError(interstitialRequestUrl, "legacy_interstitial", responseMessage, responseCode, null);

    }

    public final boolean isTrackedSource() {
        // Compares navTotal, as passed to setNavigation, against four string resource ids.
        return navTotal == R.string.label_track_selected
                || navTotal == R.string.flurry_ga_label_hmd
                || navTotal == R.string.flurry_ga_label_emd
                || navTotal == R.string.flurry_ga_label_referral_offer_tile;
    }

    public String getRewardLabel() {
        return getRewardText();
    }

    /**
     * Wraps the formatted text in an earn sentence chosen by display type, fixed or percentage,
     * with an "up to" variant when rangeHigh was positive. Empty text, or any other display value,
     * falls back to the generic label. The model's display must be non-null.
     */
    public String formatRewardText(String text, CashBackModel model) {
        if (TextUtils.isEmpty(text)) {
            return StringHelper.getString(R.string.label_browse_help_earn);
        }

        if (model.getDisplay().equals(CashBackModel.DISPLAY_FIXED)) {
            return model.isRangeHighEnabled() ? JalvatorApp.getInstance().getString(R.string.label_browse_help_earn_up_to_one, text) : JalvatorApp.getInstance().getString(R.string.label_browse_help_earn_one, text);
        }

        if (model.getDisplay().equals(CashBackModel.DISPLAY_PERCENTAGE)) {
            return model.isRangeHighEnabled() ? JalvatorApp.getInstance().getString(R.string.label_browse_help_earn_up_to_rate__with_single_quote, text) : JalvatorApp.getInstance().getString(R.string.label_browse_help_earn_rate_with_single_quote, text);
        }

        return StringHelper.getString(R.string.label_browse_help_earn);
    }

    public boolean isStoreOrMerchantFlagged() {
        long storeId = getStoreId();
        // Uses the loaded store's id when the store is present.
        return StoreModel.isSpecialStore(storeId) || MerchantSettingsManager.getInstance().isBrowserEnabled(storeId);
    }

    public String getDisplayName() {
        // Prefers the product URL, then the landing URL when a positive shopping id is set.
        // Otherwise it uses the merchant settings website for the constructor's storeId.
        if (product != null && !TextUtils.isEmpty(product.getProductUrl())) {
            return product.getProductUrl();
        } else if (shoppingId > 0 && !TextUtils.isEmpty(landingUrl)) {
            return landingUrl;
        }

        return MerchantSettingsManager.getInstance().getWebsiteUrl(storeId);
    }

    public void setNavigation(Navigation navigation, int position, int total) {
        this.navigation = navigation;
        this.navPosition = position;
        this.navTotal = total;
    }

    public UscCashBackInfo getCashBackInfo() {
        return cashBackInfo;
    }

    public void setAffiliateUrl(String affiliateUrl) {
        this.affiliateUrl = affiliateUrl;
    }

    public List<Tier> getTiers() {
        // Null before the store loads.
        return store != null ? store.getTiers() : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getNavPosition() {
        return navPosition;
    }

    public int getNavTotal() {
        return navTotal;
    }

    public boolean canOpenApp(Context context) {
        // Needs a context, both the affiliate and landing URLs, deep-link support on the store and
        // the store's native app installed. The store must be loaded once the URL checks pass.
        return context != null
                && (
                !TextUtils.isEmpty(affiliateUrl) && !TextUtils.isEmpty(landingUrl))
                && store.isDeepLinkingSupported()
                && AndroidUtils.isAppInstalled(context, store.getAndroidNativeAppPackageId());
    }

    public String getProductTitle() {
        return productTitle;
    }

    public boolean hasAffiliate() {
        // Also requires AppFeatureManager to accept this store id and shopping id.
        return !TextUtils.isEmpty(affiliateUrl)
                && AppFeatureManager.Companion.isMerchantEligible(storeId, shoppingId);
    }

    public String getOrderConfirmation() {
        return orderConfirmation;
    }

    /**
     * Posted by cancelRequest when no store id is set or the lookup finds no store.
     */
    public static class StoreModelNotLoadedEvent {
        public StoreModelNotLoadedEvent() {
        }
    }

    /**
     * Posted by cancelRequest once the store is resolved.
     */
    public static class StoreModelLoadedEvent {
        public boolean loaded;

        public StoreModelLoadedEvent(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isLoaded() {
            return loaded;
        }

    }

    /**
     * A start value, an end value and tracking data for one navigation. The model reports 0 or
     * null for these when no navigation is set.
     */
    public static class Navigation {

        public long start;
        public long end;
        public TrackingData trackingData;

        public Navigation(long start, long end, TrackingData trackingData) {
            this.start = start;
            this.end = end;
            this.trackingData = trackingData;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public TrackingData getTrackingData() {
            return trackingData;
        }
    }


}
