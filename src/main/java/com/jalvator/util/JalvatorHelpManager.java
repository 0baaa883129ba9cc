/*
 * Builds help and policy page URLs from one shared instance. Nearly every getter joins the secure
 * API root, read fresh from EndpointManager on each call, with a path taken from string resources,
 * then finishes the URL either with RebatesMobileWebHelper.appendHiddenNavigation or with
 * MobileWebHelper's query-parameter builders. The class keeps no fields, so results follow
 * whatever endpoint and stored login token are current at call time.
 */
package com.jalvator.util;

import com.jalvator.R;
import com.jalvator.api.EndpointManager;
import com.jalvator.util.rebates.RebatesMobileWebHelper;

import java.util.HashMap;
import java.util.Map;

public final class JalvatorHelpManager {
    /**
     * The instance is created when the SingletonHelper holder class is first initialized, which
     * the JVM does once, so every call returns the same object.
     */
    public static JalvatorHelpManager getInstance() {
        return SingletonHelper.INSTANCE;
    }


    /**
     * The one URL getter that ignores the secure API root: its base and its path both come from
     * string resources and are concatenated before hidden navigation is appended.
     */
    public String getHelpCenterUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(StringHelper.getString(2131953186) + StringHelper.getString(2131952412));
    }

    /**
     * @return The JalvatorSecureApi URI that was determined from the Endpoint Manager.
     */
    public String getSecureApiRoot() {
        return EndpointManager.getInstance().getJalvatorSecureApi();
    }

    /**
     * Returns the secure API root string
     *
     * @return the secure API root from the Endpoint Manager
     */
    public String getSecureApi() {
        // Adds nothing to getSecureApiRoot; the URL getters below all go through this alias.
        return getSecureApiRoot();
    }

    public String getHelpWebViewUrl() {
        // Double-brace initialization creates an anonymous HashMap subclass holding a single entry
        // whose key comes from a string resource and whose value is the literal true.
        Map<String, String> params = new HashMap<String, String>() {{
            put(StringHelper.getStringOrEmpty(2131951878), "true");
        }};
        // Per MobileWebHelper.buildUrlFull, this appends the map entry, then the apiautologintoken
        // parameter if a non-empty token is stored, then view=compact; no eeid parameter is added
        // because the last flag is false.
        return MobileWebHelper.buildUrlFull(getSecureApi(), params, true, true, false);
    }

    public String getHelpCompactUrl() {
        // buildUrlCompact passes useEventId as true, so unlike getHelpWebViewUrl this URL gets the
        // fixed eeid parameter along with the optional auto-login token and view=compact.
        return MobileWebHelper.buildUrlCompact(getSecureApi() + StringHelper.getStringOrEmpty(2131951879), true, true);
    }

    public String getPrivacyHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getString(2131951850));
    }

    public String getTermsHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getString(2131952414));
    }

    public String getContactHelpUrl() {
        return MobileWebHelper.buildUrlCompact(getSecureApi() + StringHelper.getStringOrEmpty(2131952207), true, true);
    }

    public String getAccountHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getString(2131952423));
    }

    public String getPaymentHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(2131952431));
    }

    public String getRewardsHelpUrl() {
        String rewardsHelpPath = StringHelper.getStringOrEmpty(2131952435);
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + rewardsHelpPath);
    }

    public String getCashBackHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(2131952442));
    }

    public String getReferralHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(2131952444));
    }

    public String getOrdersHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getString(2131953226));
    }

    public String getSupportHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(2131952461));
    }

    public String getFeedbackHelpUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(2131952465));
    }

    public String getUserGuideUrl() {
        // These last getters name their path resources through R.string instead of numeric ids;
        // the URL is built the same way as the other hidden-navigation getters.
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(R.string.help_path_user_guide));
    }

    public String getAdvertisingDisclosureUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(R.string.help_path_advertising_disclosure));
    }

    public String getWhereIsMyCashBackUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(R.string.help_path_where_is_my_cash_back));
    }

    public String getCCPAPrivacyPreferencesCenterUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(R.string.help_path_ccpa_privacy_preferences));
    }

    public String getCCPAAttestationFlowUrl() {
        return RebatesMobileWebHelper.appendHiddenNavigation(getSecureApi() + StringHelper.getStringOrEmpty(R.string.help_path_ccpa_attestation));
    }


    /**
     * Singleton holder for Help Manager
     */
    public static class SingletonHelper {
        public static final JalvatorHelpManager INSTANCE = new JalvatorHelpManager();
    }
}
