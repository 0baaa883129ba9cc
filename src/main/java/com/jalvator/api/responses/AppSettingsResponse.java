/*
 * Root of the app-settings response. Gson fills every annotated field from the key it names,
 * including nested BonusPromotion entries and MerchantSetting lists. Most flags are boxed Booleans
 * so that an absent key stays null. The is-methods then reduce that three-way state to a
 * primitive: absent counts as false, except for the payment-settings flag, where absent counts as
 * enabled. List and set getters return the parsed collections as they are, null when the key is
 * missing.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.MerchantSetting;
import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

/**
 * Root response for app settings call.
 */
public class AppSettingsResponse {
    /**
     * Read from the short key "rCert". The element type is Object, so Gson puts whatever JSON
     * values it finds there without mapping them to a model class.
     */
    @SerializedName("rCert") private List<Object> certificateInfoList;
    @SerializedName("appboyCustomEventsDisabled") private Set<String> disabledAppboyEvents;
    /**
     * Stays null when the key is absent. No default refresh interval is supplied here.
     */
    @SerializedName("engagerFeedRefreshMs") private Long engagerFeedRefreshMs;
    @SerializedName("ISCBLocationEnabled") private Boolean inStoreCashBackLocationEnabled;
    @SerializedName("inStoreExperienceStoreIdsEnabled") private List<Long> inStoreIds;
    @SerializedName("rakutenModeDisabled") private Boolean rakutenModeDisabled;
    @SerializedName("restaurantsEnabled") private Boolean restaurantsEnabled;
    @SerializedName("searchTrayClosed") private Boolean searchTrayClosed;
    @SerializedName("tieredStoreExperienceEnabled") private Boolean tieredStoreExperienceFeature;
    /**
     * Arrives as a string, not a number, and is returned as such.
     */
    @SerializedName("signUpBonusAmount") private String signUpBonusAmount;
    @SerializedName("signUpBonusPromotions") private List<BonusPromotion> signUpBonusPromotions;
    @SerializedName("ccpaDNSDisabled") private Boolean ccpaDNSDisabled;
    @SerializedName("ccpaDeletedAccountScreenDisabled") private Boolean ccpaDeletedAccountScreenDisabled;
    @SerializedName("ccpaPrivacyLinkDisabled") private Boolean ccpaPrivacyLinkDisabled;
    @SerializedName("paymentSettingsFeatureDisabled") private Boolean paymentSettingsFeatureDisabled;
    @SerializedName("payPalAddressRemovalEnabled") private Boolean payPalAddressRemovalEnabled ;
    @SerializedName("segmentHttpProxyDisabled") private Boolean segmentHttpProxyDisabled;
    @SerializedName("engagerTrayDisabled") private Boolean engagerTrayDisabled;
    @SerializedName("versionControlState") private String versionControlState;
    @SerializedName("payPalAuthenticationUrlOverride") private String payPalAuthenticationUrlOverride;
    @SerializedName("customMerchantSettings") private List<MerchantSetting> merchantSettings;
    @SerializedName("disableCaching") private Boolean disableCaching;

    /**
     * @return {@link List} of certificate info
     */
    public List<Object> getCertificateInfoList() {
        return certificateInfoList;
    }

    public Set<String> getDisabledAppboyEvents() {
        return disabledAppboyEvents;
    }

    public Long getEngagerFeedRefreshMs() {
        return engagerFeedRefreshMs;
    }

    public List<Long> getInStoreIds() {
        return inStoreIds;
    }

    public List<MerchantSetting> getMerchantSettings() {
        return merchantSettings;
    }

    /**
     * @return {@link String} PayPal authentication URL override, otherwise null
     */
    public String getPayPalAuthenticationUrlOverride() {
        return payPalAuthenticationUrlOverride;
    }

    public String getSignUpBonusAmount() {
        return signUpBonusAmount;
    }

    public List<BonusPromotion> getSignUpBonusPromotions() {
        return signUpBonusPromotions;
    }

    public String getVersionControlState() {
        return versionControlState;
    }

    public boolean isCCPADNSDisabled() {
        // Returns true only when the key was present and true. Both null and false give false.
        return ccpaDNSDisabled != null && ccpaDNSDisabled;
    }

    public boolean isCCPADeletedAccountScreenDisabled() {
        return ccpaDeletedAccountScreenDisabled != null && ccpaDeletedAccountScreenDisabled;
    }

    public boolean isCCPAPrivacyLinkDisabled() {
        return ccpaPrivacyLinkDisabled != null && ccpaPrivacyLinkDisabled;
    }

    /**
     * Applies the same null-as-false rule but returns a boxed Boolean, which is never null here.
     */
    public Boolean isEngagerTrayDisabled() {
        return engagerTrayDisabled != null && engagerTrayDisabled;
    }

    public boolean isInStoreCashbackLocationEnabled() {
        return inStoreCashBackLocationEnabled != null && inStoreCashBackLocationEnabled;
    }

    public boolean isPayPalAddressRemovalEnabled() {
        return payPalAddressRemovalEnabled != null && payPalAddressRemovalEnabled;
    }

    public boolean isPaymentSettingsFeatureEnabled() {
        // Reverses the "paymentSettingsFeatureDisabled" key. Absent or false gives true, and only
        // an explicit true turns the feature off.
        return paymentSettingsFeatureDisabled == null || !paymentSettingsFeatureDisabled;
    }

    public boolean isRakutenModeDisabled() {
        return rakutenModeDisabled != null && rakutenModeDisabled;
    }

    public boolean isRestaurantsEnabled() {
        return restaurantsEnabled != null && restaurantsEnabled;
    }

    public boolean isSearchTrayClosed() {
        return searchTrayClosed != null && searchTrayClosed;
    }

    public boolean isSegmentHttpProxyDisabled() {
        return segmentHttpProxyDisabled != null && segmentHttpProxyDisabled;
    }

    public boolean isTieredStoreExperienceFeatureEnabled() {
        return tieredStoreExperienceFeature != null && tieredStoreExperienceFeature;
    }

    public Boolean shouldDisableCaching() {
        // Unlike the is-methods, this returns the raw field, so callers get null when
        // "disableCaching" was not sent.
        return disableCaching;
    }

    /**
     * A time-boxed sign-up bonus. Its start and end dates are strings that
     * StringHelper.parseLongOrZero turns into longs when needed.
     */
    public static class BonusPromotion {
        @SerializedName("bonusAmount") private String bonusAmount;
        @SerializedName("bonusId") private String bonusId;
        @SerializedName("endDate") private String endDate;
        @SerializedName("startDate") private String startDate;
        @SerializedName("title") private String title;

        public String getBonusAmount() {
            return bonusAmount;
        }

        public String getBonusId() {
            return bonusId;
        }

        public long getEndDate() {
            // Parsed on every call, not cached, so repeated calls repeat the string parse.
            return StringHelper.parseLongOrZero(endDate);
        }

        public String getTitle() {
            return title;
        }

        public boolean isActive(long serverTimeInMillis) {
            long startTimeInMillis = StringHelper.parseLongOrZero(startDate);
            // The window includes the start and excludes the end. With start 1000 and end 2000, a
            // server time of 1000 is active, 1999 is active and 2000 is not. If endDate parses to
            // 0, no non-negative server time falls inside the window.
            return startTimeInMillis <= serverTimeInMillis && serverTimeInMillis < getEndDate();
        }
    }

    /**
     * Pairs a bonus amount string with a list of BonusPromotion read from the key
     * "bonusPromotion", which has no s, even though the getter name is plural.
     */
    public static class SignUpBonus {
        @SerializedName("bonusAmount") private String bonusAmount;
        @SerializedName("bonusPromotion") private List<BonusPromotion> bonusPromotion;

        public String getBonusAmount() {
            return bonusAmount;
        }

        public List<BonusPromotion> getBonusPromotions() {
            return bonusPromotion;
        }
    }
}
