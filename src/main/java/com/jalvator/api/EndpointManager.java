/*
 * Maps a stored integer environment selector to the base URLs, domains and analytics keys the app
 * uses for each backend. Every getter reads the selector fresh through getCurrentEndpoint and
 * switches on it, and the CUSTOM selector reads URLs saved in preferences under string keys. The
 * singleton holds no fields, so all state lives in preferences and in the static
 * PLAY_NAV_PATH_URL. Switching environments goes through setEndpointAndClearData or
 * setCustomEndpointsAndClearData: each saves the new selector, rebuilds PLAY_NAV_PATH_URL, clears
 * caches, tables and sync state through tearDownEverything, then reinitializes SegmentManager and
 * the model caches. Most getters throw IllegalArgumentException for a selector they do not list,
 * while the three OMNI getters return a fixed string instead.
 */
package com.jalvator.api;

import com.jalvator.JalvatorApp;
import com.jalvator.cache.ModelCacheManager;
import com.jalvator.data.UserAccount;
import com.jalvator.database.DatabaseHelper;
import com.jalvator.util.ScheduledCampaignHelper;
import com.jalvator.util.SecureUtils;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StoreSyncHelper;
import com.jalvator.util.StoreSyncServiceHelper;

import timber.log.Timber;

/** Singleton that manages the base endpoints for the application. */
public final class EndpointManager {

    /**
     * Selector values stored by SharedPreferencesHelper.saveEndPoint, 1 through 16, all distinct.
     * A new value needs a case in every switch below, or those getters throw, or in the OMNI
     * getters fall through to their fixed string.
     */
    public static final int PRODUCTION = 1;
    public static final int QA = 2;
    public static final int STAGING = 3;
    public static final int PREVIEW = 4;
    public static final int RC3 = 5;
    public static final int CUSTOM = 6;
    public static final int ENGAGER_STAGING = 7;
    public static final int ENGAGER_QA = 8;
    public static final int ENGAGER_QA_MOCK = 9;
    public static final int ENGAGER_DEV = 10;
    public static final int ENGAGER_DEV_MOCK = 11;
    public static final int RC1 = 12;
    public static final int RC2 = 13;
    public static final int QA1 = 14;
    public static final int QA2 = 15;
    public static final int LT1 = 16;

    private static final String REBATES_SECURE_PROD_URL = "https://www.shop-rewards.example";
    private static final String REBATES_SECURE_QA_URL = "https://qa1-www.shop-rewards.example";
    private static final String REBATES_SECURE_PREVIEW_URL = "https://rc1-www.shop-rewards.example";
    private static final String REBATES_PROD_DOMAIN = "www.shop-rewards.example";
    public static final String REBATES_QA_DOMAIN = "qa1-www.shop-rewards.example";
    private static final String BASE_IMAGE_PROD_URL = "https://static.shop-rewards.example";
    private static final String BASE_IMAGE_PREVIEW_URL = "https://rc1-static.shop-rewards.example";
    private static final String BASE_IMAGE_QA_URL = "https://qa1-static.shop-rewards.example";
    public static final String PLAY_PATH = "/poikatsu";
    /**
     * Built when this class is first loaded, from whatever endpoint is stored at that moment, and
     * rebuilt by setEndpointAndClearData and setCustomEndpointsAndClearData. If the stored
     * endpoint is unknown, getJalvatorSecureApi throws here and class
     * loading fails with ExceptionInInitializerError. If it is CUSTOM with no "secureApiUrl"
     * stored, concatenation yields "null/poikatsu".
     */
    public static String PLAY_NAV_PATH_URL = getInstance().getJalvatorSecureApi() + PLAY_PATH;
    private static final String BASE_SHOPPING_PROD_URL = "https://www.shop-rewards.example/apis/v1/";
    private static final String BASE_SHOPPING_QA_URL = "https://qa1-www.shop-rewards.example/apis/v1/";
    private static final String BASE_SHOPPING_PREVIEW_URL = "https://rc1-www.shop-rewards.example/apis/v1/";
    public static final String REBATES_PREVIEW_DOMAIN = "rc1-www.shop-rewards.example";

    /**
     * Joined into all six OMNI login and register URLs when the class loads, so each one ends in
     * "targetUrl=/omni/mobile?s=APH" as literal text.
     */
    private static final String REBATES_OMINI_USER_SOURCE = "APH";
    private static final String REBATES_OMINI_LOGIN_PROD_URL =
            "https://www.shop-rewards.example/partner/login?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;
    private static final String REBATES_OMINI_LOGIN_QA_URL =
            "https://qa1-www.shop-rewards.example/partner/login?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;
    private static final String REBATES_OMINI_LOGIN_PREVIEW_URL =
            "https://rc1-www.shop-rewards.example/partner/login?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;
    private static final String REBATES_OMINI_REGISTER_PROD_URL =
            "https://www.shop-rewards.example/omni/register?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;
    private static final String REBATES_OMINI_REGISTER_QA_URL =
            "https://qa1-www.shop-rewards.example/omni/register?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;
    private static final String REBATES_OMINI_REGISTER_PREVIEW_URL =
            "https://rc1-www.shop-rewards.example/omni/register?targetUrl=/omni/mobile?s=" + REBATES_OMINI_USER_SOURCE;

    private static final String JALVATOR_GEO_API_URL_QA = "https://qa-mobgeo.service-cloud.example";
    private static final String JALVATOR_GEO_API_URL_PROD = "https://mobgeo.service-cloud.example";

    private static final String USC_QA_CHECKOUT_API_URL = "https://qa-secure-checkout.service-cloud.example";

    public static final String USC_PROD_CHECKOUT_API_URL = "https://secure-checkout.service-cloud.example";
    public static final String USC_PROD_VAULT_API_URL = "https://secure-wallet.service-cloud.example";
    public static final String USC_PROD_AUTH_GATEWAY_API_URL = "https://secure-auth-gateway.service-cloud.example";

    private static final String COMMERCE_CAPTURE_QA_API_URL = "https://qa-capture.service-cloud.example";
    private static final String COMMERCE_CAPTURE_PROD_API_URL = "https://capture.service-cloud.example";

    private static final String USC_QA_AUTH_GATEWAY_API_URL = "https://qa-auth-gateway.service-cloud.example";
    private static final String USC_QA_VAULT_API_URL = "https://qa-secure-wallet.service-cloud.example";

    /**
     * RC3 hosts returned by the image, shopping and secure API getters for selector 5. The help
     * URL constant is also what getBaseJalvatorNPSSurveyUrl returns for RC3.
     */
    protected static final String RC3_SECURE_API_URL = "https://rc3-www.retail-group.example";
    protected static final String RC3_JALVATOR_HELP_URL = "https://rc3-www.retail-group.example";
    protected static final String RC3_TUNER_API_URL = "http://rc3-apituner.rewards-legacy.example";
    protected static final String RC3_BASE_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String RC3_BASE_SHOPPING_URL = "https://rc3-www.retail-group.example";
    protected static final String RC3_SEARCH_API_URL = "https://rc3-new-search.service-cloud.example";

    protected static final String ENGAGER_QA_SHOPPING_URL = "https://qa-www.rewards-legacy.example";
    protected static final String ENGAGER_QA_SECURE_API_URL = "https://rc1-new-www.rewards-legacy.example";
    protected static final String ENGAGER_QA_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String ENGAGER_QA_TUNER_API_URL = "https://rc1-apituner.service-cloud.example";
    protected static final String ENGAGER_QA_SEARCH_API_URL = "https://rc1-new-search.service-cloud.example";

    protected static final String ENGAGER_DEV_SHOPPING_URL = "https://qa-www.rewards-legacy.example";
    protected static final String ENGAGER_DEV_SECURE_API_URL = "https://rc1-new-www.rewards-legacy.example";
    protected static final String ENGAGER_DEV_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String ENGAGER_DEV_TUNER_API_URL = "https://rc1-apituner.service-cloud.example";
    protected static final String ENGAGER_DEV_SEARCH_API_URL = "https://rc1-new-search.service-cloud.example";

    protected static final String ENGAGER_STAGING_SHOPPING_URL = "https://qa-www.rewards-legacy.example";
    protected static final String ENGAGER_STAGING_SECURE_API_URL = "https://rc1-new-www.rewards-legacy.example";
    protected static final String ENGAGER_STAGING_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String ENGAGER_STAGING_TUNER_API_URL = "https://rc1-apituner.service-cloud.example";
    protected static final String ENGAGER_STAGING_SEARCH_API_URL = "https://rc1-new-search.service-cloud.example";

    protected static final String STAGING_SEARCH_API_URL = "https://qa-search.service-cloud.example";
    protected static final String STAGING_RAKUTEN_FEED_URL = "https://stg-api.engager.service-cloud.example/graphql";
    protected static final String QA_RAKUTEN_FEED_URL = "https://qa-api.engager.service-cloud.example/graphql";
    protected static final String PRODUCTION_RAKUTEN_FEED_URL = "https://api.engager.service-cloud.example/graphql";
    protected static final String QA_MOCK_RAKUTEN_FEED_URL = "https://qa-idun-gateway.eit.service-cloud.example/graphql";
    protected static final String DEV_RAKUTEN_FEED_URL = "https://dev-api.engager.service-cloud.example/graphql";
    protected static final String DEV_MOCK_RAKUTEN_FEED_URL = "https://dev-idun-gateway.eit.service-cloud.example/graphql";
    protected static final String STAGING_SECURE_API_URL = "https://staging-www.rewards-legacy.example";
    protected static final String STAGING_TUNER_API_URL = "https://staging-apituner.service-cloud.example";
    protected static final String STAGING_JALVATOR_HELP_URL = "https://staging-www.rewards-legacy.example";
    protected static final String STAGING_BASE_IMAGE_URL = "https://static.rewards-legacy.example";
    protected static final String STAGING_BASE_SHOPPING_URL = "https://qa-www.rewards-legacy.example";
    /**
     * Chosen by getSegmentProxyUrl. Only PRODUCTION gets the first host, STAGING and
     * ENGAGER_STAGING get the staging host, and every other listed selector gets the QA host.
     */
    protected static final String PRODUCTION_SEGMENT_PROXY_URL = "https://events.engager.service-cloud.example";
    protected static final String QA_SEGMENT_PROXY_URL = "https://qa-events.engager.service-cloud.example";
    protected static final String STAGING_SEGMENT_PROXY_URL = "https://stg-events.engager.service-cloud.example";

    private static final String REFERRAL_PROD_API_URL = "https://www.shop-rewards.example/referrer";
    private static final String REFERRAL_QA_API_URL = "https://qa1-www.shop-rewards.example/referrer";

    private static final String RAKUTEN_OMINI_PROD_DOMAIN = "login.account.retail-group.example";
    private static final String RAKUTEN_OMINI_STAGING_DOMAIN = "stg.login.account.retail-group.example";

    /**
     * Per-environment hosts for QA1, QA2, LT1 and RC2. All four image URLs point at the same host,
     * so those environments differ only in their secure, shopping, tuner and search hosts.
     */
    protected static final String QA1_SECURE_API_URL = "https://qa1-www.retail-group.example";
    protected static final String QA2_SECURE_API_URL = "https://qa2-www.retail-group.example";
    protected static final String LT1_SECURE_API_URL = "https://lt1-www.retail-group.example";
    protected static final String RC2_SECURE_API_URL = "https://rc2-www.retail-group.example";
    protected static final String QA1_JALVATOR_HELP_URL = "https://qa1-www.retail-group.example";
    protected static final String QA2_JALVATOR_HELP_URL = "https://qa2-www.retail-group.example";
    protected static final String LT1_JALVATOR_HELP_URL = "https://lt1-www.retail-group.example";
    protected static final String RC2_JALVATOR_HELP_URL = "https://rc2-www.retail-group.example";
    protected static final String QA1_TUNER_API_URL = "https://qa1-apituner.service-cloud.example";
    protected static final String QA2_TUNER_API_URL = "https://qa2-apituner.service-cloud.example";
    protected static final String LT1_TUNER_API_URL = "http://lt1-apituner.rewards-legacy.example";
    protected static final String RC2_TUNER_API_URL = "https://rc2-apituner.service-cloud.example";
    protected static final String QA1_BASE_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String QA2_BASE_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String LT1_BASE_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String RC2_BASE_IMAGE_URL = "https://qa1-new-static.rewards-legacy.example";
    protected static final String QA1_BASE_SHOPPING_URL = "https://qa1-www.retail-group.example";
    protected static final String QA2_BASE_SHOPPING_URL = "https://qa2-www.retail-group.example";
    protected static final String LT1_BASE_SHOPPING_URL = "https://lt1-www.retail-group.example";
    protected static final String RC2_BASE_SHOPPING_URL = "https://rc2-www.retail-group.example";
    protected static final String QA1_SEARCH_API_URL = "https://qa1-new-search.service-cloud.example";
    protected static final String QA2_SEARCH_API_URL = "https://qa2-new-search.service-cloud.example";
    protected static final String LT1_SEARCH_API_URL = "https://lt1-new-search.service-cloud.example";
    protected static final String RC2_SEARCH_API_URL = "https://rc2-new-search.service-cloud.example";

    private static final String PRODUCTION_JALVATOR_BASE_NPS_SURVEY_URL = "https://www.rewards-legacy.example";
    private static final String QA_JALVATOR_BASE_NPS_SURVEY_URL = "https://qa-www.rewards-legacy.example";
    private static final String PREVIEW_JALVATOR_BASE_NPS_SURVEY_URL = "https://preview.rewards-legacy.example";

    public static final String LOGGLY_API_URL = "https://logs-01.loggly.com";

    /**
     * Private so that the only instance is the one SingletonHelper creates.
     */
    private EndpointManager() {
        //no-op
    }

    public static class SingletonHelper {

        /**
         * Created when SingletonHelper is first initialized. That already happens during
         * EndpointManager's own static initialization, because PLAY_NAV_PATH_URL calls
         * getInstance. It works because the constructor does nothing.
         */
        private static final EndpointManager INSTANCE = new EndpointManager();

        private SingletonHelper() {
            // No-op
        }

        public static EndpointManager getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Returns the same instance on every call. Callers may hold it, since it carries no state that
     * a change of environment would leave stale.
     */
    public static EndpointManager getInstance() {
        return SingletonHelper.getInstance();
    }

    /**
     * Returns null when the key was never saved. The CUSTOM branches pass that null straight to
     * their callers.
     */
    private static String loadEndpoint(String defaultValueKey) {
        return SharedPreferencesHelper.getPreferences().getString(defaultValueKey, null);
    }

    /**
     * Reads the stored selector on every call, with PRODUCTION (1) when none is stored. A value
     * saved by saveEndPoint therefore takes effect on the very next getter call with nothing to
     * refresh.
     */
    public int getCurrentEndpoint() {
        return SharedPreferencesHelper.getEndPoint(PRODUCTION);
    }

    /**
     * Same result as getBaseImageUrl, including its exception for an unknown selector.
     */
    public String getInstanceBaseImageUrl() {
        return getBaseImageUrl();
    }

    public String getBaseProductImageUrl() {
        // Two-way choice: PRODUCTION gets the production static host, and every other value,
        // including CUSTOM and unknown numbers, gets the QA static host. Unlike getBaseImageUrl,
        // it never throws and never reads a stored custom URL.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return BASE_IMAGE_PROD_URL;
            default:
                return BASE_IMAGE_QA_URL;
        }
    }

    /** Base image url. */
    public String getBaseImageUrl() {
        // PREVIEW (4) and RC1 (12) share the preview image host, and all five ENGAGER selectors
        // share one host. CUSTOM returns whatever is stored under "baseImageUrl", or null.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return BASE_IMAGE_PROD_URL;
            case QA:
                return BASE_IMAGE_QA_URL;
            case STAGING:
                return STAGING_BASE_IMAGE_URL;
            case PREVIEW:
            case RC1:
                return BASE_IMAGE_PREVIEW_URL;
            case RC3:
                return RC3_BASE_IMAGE_URL;
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
                return ENGAGER_QA_IMAGE_URL;
            case QA1:
                return QA1_BASE_IMAGE_URL;
            case QA2:
                return QA2_BASE_IMAGE_URL;
            case LT1:
                return LT1_BASE_IMAGE_URL;
            case RC2:
                return RC2_BASE_IMAGE_URL;
            case CUSTOM:
                return loadEndpoint("baseImageUrl");
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** Base shopping API endpoint. */
    public String getBaseShoppingUrl() {
        // CUSTOM reads the preferences key "baseShippingUrl", so whatever saveApiUrls stores under
        // that key is what this returns. The ENGAGER selectors all return the ENGAGER_QA shopping
        // host.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return BASE_SHOPPING_PROD_URL;
            case QA:
                return BASE_SHOPPING_QA_URL;
            case STAGING:
                return STAGING_BASE_SHOPPING_URL;
            case PREVIEW:
            case RC1:
                return BASE_SHOPPING_PREVIEW_URL;
            case RC3:
                return RC3_BASE_SHOPPING_URL;
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
                return ENGAGER_QA_SHOPPING_URL;
            case QA1:
                return QA1_BASE_SHOPPING_URL;
            case QA2:
                return QA2_BASE_SHOPPING_URL;
            case LT1:
                return LT1_BASE_SHOPPING_URL;
            case RC2:
                return RC2_BASE_SHOPPING_URL;
            case CUSTOM:
                return loadEndpoint("baseShippingUrl");
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    public String getSegmentProxyUrl() {
        // CUSTOM sits in the QA group here and reads no stored key, so a custom setup always sends
        // events to the QA proxy.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return PRODUCTION_SEGMENT_PROXY_URL;
            case QA:
            case QA1:
            case QA2:
            case PREVIEW:
            case RC1:
            case RC2:
            case RC3:
            case LT1:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case CUSTOM:
                return QA_SEGMENT_PROXY_URL;
            case STAGING:
            case ENGAGER_STAGING:
                return STAGING_SEGMENT_PROXY_URL;
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** Commerce Capture endpoint. */
    public String getCommerceCaptureApi() {
        // Only PRODUCTION gets the production capture host. The other fifteen listed selectors all
        // get the QA host, and values outside 1..16 throw.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return COMMERCE_CAPTURE_PROD_API_URL;
            case QA:
            case STAGING:
            case PREVIEW:
            case RC3:
            case CUSTOM:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case RC1:
            case RC2:
            case QA1:
            case QA2:
            case LT1:
                return COMMERCE_CAPTURE_QA_API_URL;
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** Returns the feed URL */
    public String getRakutenFeedUrl() {
        // PREVIEW uses the production feed, while RC1 uses the QA feed. RC3 shares the dev feed
        // with ENGAGER_DEV. CUSTOM reads "feedApiUrl" and returns null if nothing is stored.
        switch (getCurrentEndpoint()) {
            case STAGING:
            case ENGAGER_STAGING:
                return STAGING_RAKUTEN_FEED_URL;
            case QA:
            case QA1:
            case QA2:
            case RC2:
            case LT1:
            case RC1:
            case ENGAGER_QA:
                return QA_RAKUTEN_FEED_URL;
            case PRODUCTION:
            case PREVIEW:
                return PRODUCTION_RAKUTEN_FEED_URL;
            case ENGAGER_QA_MOCK:
                return QA_MOCK_RAKUTEN_FEED_URL;
            case ENGAGER_DEV:
            case RC3:
                return DEV_RAKUTEN_FEED_URL;
            case ENGAGER_DEV_MOCK:
                return DEV_MOCK_RAKUTEN_FEED_URL;
            case CUSTOM:
                return loadEndpoint("feedApiUrl");
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** OMNI related methods. */

    public String getRakutenOminiLoginUrl() {
        // Has no default branch, so a selector outside 1..16 leaves the switch and reaches the
        // fixed return below instead of throwing. PREVIEW gets the production login URL, and RC1
        // alone gets the preview one.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
            case PREVIEW:
                return REBATES_OMINI_LOGIN_PROD_URL;
            case QA:
            case QA1:
            case QA2:
            case STAGING:
            case LT1:
            case RC2:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case RC3:
            case CUSTOM:
                return REBATES_OMINI_LOGIN_QA_URL;
            case RC1:
                return REBATES_OMINI_LOGIN_PREVIEW_URL;
        }
        // Reached only for unlisted selector values. The same fixed string ends
        // getRakutenOminiRegisterUrl and getRakutenOminiDomain.
        return "nnso7o40-47pp-4r42-88s1-8815o95os387";
    }

    public String getRakutenOminiRegisterUrl() {
        // Uses the same selector grouping as getRakutenOminiLoginUrl, so the login and register
        // URLs for any selector always point at the same host.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
            case PREVIEW:
                return REBATES_OMINI_REGISTER_PROD_URL;
            case QA:
            case QA1:
            case QA2:
            case STAGING:
            case LT1:
            case RC2:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case RC3:
            case CUSTOM:
                return REBATES_OMINI_REGISTER_QA_URL;
            case RC1:
                return REBATES_OMINI_REGISTER_PREVIEW_URL;
        }
        return "nnso7o40-47pp-4r42-88s1-8815o95os387";
    }

    public String isOmniLoginDomain() {
        // Returns the production OMNI domain whatever the selector, as a String rather than a
        // boolean.
        return RAKUTEN_OMINI_PROD_DOMAIN;
    }

    public String getRakutenOminiDomain() {
        // Only PRODUCTION and PREVIEW get the production domain. RC1 gets the staging domain here,
        // although the login and register getters give RC1 its own preview URLs.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
            case PREVIEW:
                return RAKUTEN_OMINI_PROD_DOMAIN;
            case QA:
            case QA1:
            case QA2:
            case STAGING:
            case LT1:
            case RC1:
            case RC2:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case RC3:
            case CUSTOM:
                return RAKUTEN_OMINI_STAGING_DOMAIN;
        }
        return "nnso7o40-47pp-4r42-88s1-8815o95os387";
    }

    /**
     * PREVIEW maps to the QA domain here and RC1 alone gets the preview domain.
     * getJalvatorSecureApi, by contrast, sends both PREVIEW and RC1 to the preview host.
     */
    public String getRebatesDomain() {
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return REBATES_PROD_DOMAIN;
            case QA:
            case STAGING:
            case PREVIEW:
            case RC3:
            case CUSTOM:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case QA1:
            case QA2:
            case LT1:
            case RC2:
                return REBATES_QA_DOMAIN;
            case RC1:
                return REBATES_PREVIEW_DOMAIN;
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /**
     * Ignores the selector and always returns the production secure host.
     */
    public String getRebatesSecureProdUrl() {
        return REBATES_SECURE_PROD_URL;
    }

    public String getReferralApi() {
        // Handles only PRODUCTION, QA and CUSTOM. Any other selector, for example STAGING (3),
        // throws IllegalArgumentException. CUSTOM returns the value stored under "helpWebUrl".
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return REFERRAL_PROD_API_URL;
            case QA:
                return REFERRAL_QA_API_URL;
            case CUSTOM:
                return loadEndpoint("helpWebUrl");
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** Endpoint for geoservices */
    public String getJalvatorGeoUrl() {
        // Binary test: any selector other than 1, including unknown ones, gets the QA geo host, so
        // this never throws.
        if (getCurrentEndpoint() == PRODUCTION) {
            return JALVATOR_GEO_API_URL_PROD;
        } else {
            return JALVATOR_GEO_API_URL_QA;
        }
    }

    /** Secure base endpoint. */
    public String getJalvatorSecureApi() {
        // PLAY_NAV_PATH_URL is built from this result, so an unknown selector or a missing
        // "secureApiUrl" affects that field too. All five ENGAGER selectors share one host.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return REBATES_SECURE_PROD_URL;
            case QA:
                return REBATES_SECURE_QA_URL;
            case STAGING:
                return STAGING_SECURE_API_URL;
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
                return ENGAGER_QA_SECURE_API_URL;
            case PREVIEW:
            case RC1:
                return REBATES_SECURE_PREVIEW_URL;
            case CUSTOM:
                return loadEndpoint("secureApiUrl");
            case RC3:
                return RC3_SECURE_API_URL;
            case QA1:
                return QA1_SECURE_API_URL;
            case QA2:
                return QA2_SECURE_API_URL;
            case LT1:
                return LT1_SECURE_API_URL;
            case RC2:
                return RC2_SECURE_API_URL;
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    /** Whether the production HMAC keys should be used. */
    public boolean useHmacProductionKeys() {
        // True for PRODUCTION (1) and PREVIEW (4) and false for every other value. For example,
        // RC1 (12) gives false even though it shares PREVIEW's secure host.
        return isProductionEnvironment() || getCurrentEndpoint() == PREVIEW ||
                isProductionEnvironment();
    }

    /** Checkout (secure) API endpoint. */
    public String getUscApi() {
        // Only PRODUCTION uses the production checkout host. Every other value, CUSTOM and unknown
        // numbers included, gets the QA checkout host.
        return isProductionEnvironment() ? USC_PROD_CHECKOUT_API_URL : USC_QA_CHECKOUT_API_URL;
    }

    /**
     * The parameter order differs from saveApiUrls, which takes image, help, secure, shipping,
     * feed, shopping and tuner in that order. Keep the arguments matched by name when editing
     * either signature.
     */
    public void setCustomEndpointsAndClearData(String imageUrl, String shippingApiUrl,
            String secureApiUrl, String feedApiUrl, String helpWebUrl,
            String shoppingApiUrl, String tunerApiUrl) {
        // Clears the session with argument false, where setEndpointAndClearData calls logout. This
        // runs while the old selector is still stored.
        UserAccount.getInstance().clearSession(false);
        // The selector is saved before the URLs. Any getter that runs between here and saveApiUrls
        // sees CUSTOM together with the previously stored custom values, or null.
        SharedPreferencesHelper.saveEndPoint(CUSTOM);
        tearDownEverything();
        // Segment is reinitialized straight after tearDownEverything disabled it. For CUSTOM,
        // getSegmentProxyUrl returns the QA proxy whatever URLs follow.
        SegmentManager.INSTANCE.init(JalvatorApp.getInstance());
        // Must come before the PLAY_NAV_PATH_URL rebuild, because getJalvatorSecureApi reads
        // "secureApiUrl" for CUSTOM. Reversed, the path would use the old stored value or "null".
        SharedPreferencesHelper.saveApiUrls(imageUrl, helpWebUrl, secureApiUrl, shippingApiUrl,
                feedApiUrl, shoppingApiUrl, tunerApiUrl);
        PLAY_NAV_PATH_URL = getJalvatorSecureApi() + PLAY_PATH;
        // Runs last, after the caches have been cleared and the new URLs saved, so refreshed data
        // resolves against the new environment.
        ModelCacheManager.refreshCaches();
    }

    public void setEndpointAndClearData(int environment) {
        // Logout runs while the previous selector is still stored, so any getter it reaches still
        // resolves the old environment.
        UserAccount.getInstance().logout();
        // Saved before the rebuild below, because getJalvatorSecureApi reads the stored selector.
        // If the value is outside 1..16, the next line throws after it is saved, and teardown and
        // reinitialization are skipped.
        SharedPreferencesHelper.saveEndPoint(environment);
        PLAY_NAV_PATH_URL = getJalvatorSecureApi() + PLAY_PATH;
        tearDownEverything();
        SegmentManager.INSTANCE.init(JalvatorApp.getInstance());
        ModelCacheManager.refreshCaches();
    }

    /** Tears down caches and stored data, pausing store sync while doing so. */
    public void tearDownEverything() {
        // Store sync is turned off before any running job is cancelled. It stays off until tables,
        // caches and sync state have all been reset.
        StoreSyncHelper.Companion.setStoreSyncEnabled(false);
        Timber.d("StoreSync Disabled from tearDownEverything()");

        if (StoreSyncServiceHelper.isStoreSyncRunning()) {
            StoreSyncServiceHelper.cancelSync();
        }

        // Clears the caches of both API client classes before the database and model caches.
        JalvatorApis.clearCache();
        JalvatorUpdatedApis.clearCache();

        // Removes core table data, in-memory model caches and campaign data that belong to the
        // previous environment.
        DatabaseHelper.INSTANCE.clearCoreTables();
        ModelCacheManager.clearAllCaches();
        ScheduledCampaignHelper.resetCampaignData();

        // Resets sync state and disables Segment. Both switch methods call SegmentManager.init
        // right after this method returns.
        StoreSyncHelper.Companion.resetSyncState();
        SegmentManager.INSTANCE.disable();
        // Reached only when every earlier step completes. If one of them throws, store sync stays
        // disabled.
        StoreSyncHelper.Companion.setStoreSyncEnabled(true);
        Timber.d("StoreSync Enabled from tearDownEverything()");
    }

    /**
     * @return {@code true} if the app is pointed to the production environment, {@code false}
     * otherwise.
     */
    public boolean isProductionEnvironment() {
        // Only selector 1 counts, so PREVIEW, which uses production HMAC keys and feed, still
        // gives false here.
        return getCurrentEndpoint() == EndpointManager.PRODUCTION;
    }

    /** @return {@code true} if the app is pointed to the QA environment, {@code false} otherwise */
    public boolean isQAEnvironment() {
        // Matches only selector 2. QA1 (14) and QA2 (15) give false even though they use QA hosts
        // elsewhere.
        return getCurrentEndpoint() == EndpointManager.QA;
    }

    public String getBaseJalvatorNPSSurveyUrl() {
        // STAGING and RC3 return their help-URL constants, which hold the same hosts as their
        // secure API constants. CUSTOM shares the QA survey host and reads no stored key.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return PRODUCTION_JALVATOR_BASE_NPS_SURVEY_URL;
            case QA:
            case CUSTOM:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case QA1:
            case QA2:
            case LT1:
            case RC1:
            case RC2:
                return QA_JALVATOR_BASE_NPS_SURVEY_URL;
            case STAGING:
                return STAGING_JALVATOR_HELP_URL;
            case PREVIEW:
                return PREVIEW_JALVATOR_BASE_NPS_SURVEY_URL;
            case RC3:
                return RC3_JALVATOR_HELP_URL;
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

    public String getSegmentWriteKey() {
        // Passes one of two fixed strings through SecureUtils.rot13: one for PRODUCTION and one
        // shared by the fifteen other listed selectors. Values outside 1..16 throw
        // IllegalArgumentException.
        switch (getCurrentEndpoint()) {
            case PRODUCTION:
                return SecureUtils.rot13("BI137NskfXHpcmyZBYqPF7RsVaNOMOqN");
            case QA:
            case STAGING:
            case PREVIEW:
            case RC3:
            case CUSTOM:
            case ENGAGER_QA:
            case ENGAGER_DEV:
            case ENGAGER_STAGING:
            case ENGAGER_QA_MOCK:
            case ENGAGER_DEV_MOCK:
            case QA1:
            case QA2:
            case LT1:
            case RC1:
            case RC2:
                return SecureUtils.rot13("xUg3ySUER1eXRUFB79BX2VNC6qEAilZF");
            default:
                throw new IllegalArgumentException("Unknown endpoint");
        }
    }

}
