/*
 * Parses a combined settings payload that holds nested referral details, an embedded flat
 * ReferAFriendResponse, mobile payment strings, alert and deletion texts, banners, merchant
 * settings, a time-limited point block and two platform flags. The inherited TellAFriendResponse
 * getters read only from the nested referralDetails object, and they return "" whenever any link
 * in that chain is null. Getters with no source in that object return the constant "". The
 * store-detail getters reuse the page title and page message. Other getters hand back the nested
 * objects, walk a short chain down to a string, or turn a missing flag into false.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.api.EndpointManager;
import com.jalvator.api.model.MerchantSetting;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response object representing the refer-a-friend payload together with further app settings.
 */
public class ReferAFriendResponseFEC extends TellAFriendResponse {

    @SerializedName("referralDetails")
    private ReferAFriend referAFriend;

    /**
     * Kept apart from the referralDetails-based getters. None of the overrides here consult it, so
     * it is reachable only through getReferAFriendResponse.
     */
    @SerializedName("mobileReferralDetails")
    private ReferAFriendResponse referAFriendResponse;

    @SerializedName("mobilePaymentAppSettings")
    private MobilePaymentAppSettings mobilePaymentAppSettings;

    @SerializedName("pendingPointAlertTexts")
    private PendingPointAlertTextSettings pendingPointAlertTexts;

    @SerializedName("banners")
    private AppBanners banners;

    /**
     * The JSON key comes from the annotation, not from the field name.
     */
    @SerializedName("keihyouhoAlertTexts")
    private KeikyouhoAlerts keikyouhoAlerts;

    @SerializedName("customMerchantSettings")
    private List<MerchantSetting> merchantSettings;

    @Nullable
    private List<ScheduledCampaignResponse> scheduledCampaigns;

    @SerializedName("limitedTimePoint")
    private TimeLimitedPoint timeLimitedPoint;

    @SerializedName("rakutenTransitionMessageDisabled")
    private RakutenTransitionMessageStatus rakutenTransitionMessageStatus;
    @SerializedName("rakutenModeDisabled")
    private RakutenModeStatus rakutenModeStatus;

    @SerializedName("deleteAccountTexts")
    private DeleteAccountTexts deleteAccountTexts;

    /**
     * Also unannotated, so it is mapped by field name like scheduledCampaigns.
     */
    private SignUpBonus signUpBonus;

    @Nullable
    @Override
    public List<ScheduledCampaignResponse> getScheduledCampaigns() {
        return scheduledCampaigns;
    }

    @NonNull
    @Override
    public String getConditionsText() {
        // Returns the text only when referralDetails, its conditions block and the text are all
        // present. If any one is missing the result is "", so @NonNull holds.
        if (referAFriend != null && referAFriend.getConditions() != null) {
            ReferAFriend.Conditions conditions = referAFriend.getConditions();
            return (conditions != null && conditions.getText() != null) ? conditions.getText() : "";
        }
        return "";
    }

    @NonNull
    @Override
    public String getReferBonusAmount() {
        // Nested ternary: with referralDetails absent the result is ""; with it present and
        // bonusAmount "500" the result is "500"; with bonusAmount null it is "".
        return referAFriend != null ? referAFriend.getReferBonusAmount() != null
                                                                        ? referAFriend.getReferBonusAmount()
                                                                        : "" : "";
    }

    /**
     * referralDetails carries no cyber, email, SMS, social, description or 3x image fields, so
     * each of these overrides returns "".
     */
    @NonNull
    @Override
    public String getReferCyberMessage() {
        return "";
    }

    @NonNull
    @Override
    public String getReferEmailMessage() {
        return "";
    }

    @NonNull
    @Override
    public String getReferImagePhone2x() {
        // The phone image comes from the "banner-590x264" key of the images block and the tablet
        // image from "banner-1180x528". A missing block or key gives "".
        if (referAFriend != null && referAFriend.getImages() != null) {
            ReferAFriend.ReferAFriendImages referAFriendImages = referAFriend.getImages();
            return (referAFriendImages != null && referAFriendImages.getReferImagePhone2x() != null
                          ? referAFriendImages.getReferImagePhone2x()
                          : "");
        }
        return "";
    }

    @NonNull
    @Override
    public String getReferImageTablet2x() {
        if (referAFriend != null && referAFriend.getImages() != null) {
            ReferAFriend.ReferAFriendImages referAFriendImages = referAFriend.getImages();
            return (referAFriendImages != null && referAFriendImages.getReferImageTablet2x() != null
                          ? referAFriendImages.getReferImageTablet2x()
                          : "");
        }
        return "";
    }

    @NonNull
    @Override
    public String getReferPageDescription() {
        return "";
    }

    @NonNull
    @Override
    public String getReferPageImage3x() {
        return "";
    }

    @NonNull
    @Override
    public String getReferPageMessage() {
        // Same null-to-"" chain as the bonus amount, using referralDetails' "message" key.
        return referAFriend != null ? referAFriend.getReferPageMessage() != null
                                                                                  ? referAFriend.getReferPageMessage()
                                                                                  : "" : "";
    }

    @NonNull
    @Override
    public String getReferPageTitle() {
        return referAFriend != null ? referAFriend.getReferPageTitle() != null ? referAFriend.getReferPageTitle() : "" : "";
    }

    @NonNull
    @Override
    public String getReferSMSMessage() {
        return "";
    }

    @NonNull
    @Override
    public String getReferSocialMessage() {
        return "";
    }

    @NonNull
    @Override
    public String getReferStoreDetailMessage() {
        // Store-detail text mirrors the page message and page title, so it inherits their ""
        // fallback.
        return getReferPageMessage();
    }

    @NonNull
    @Override
    public String getReferStoreDetailTitle() {
        return getReferPageTitle();
    }

    public AppBanners getBanners() {
        return banners;
    }

    public DeleteAccountTexts getDeleteAccountTexts() {
        return deleteAccountTexts;
    }

    public KeikyouhoAlerts getKeikyouhoAlerts() {
        return keikyouhoAlerts;
    }

    public List<MerchantSetting> getMerchantSettings() {
        return merchantSettings;
    }

    /**
     * Walks settings, then the "android" block, then the "packages" string. It returns null if the
     * settings or the android block are missing, which means the static getter is never called
     * with null. getMobilePaymentSchemes follows the same path for "schemes".
     */
    public String getMobilePaymentPackages() {
        return (mobilePaymentAppSettings != null &&
                MobilePaymentAppSettings.getPackagesSchemes(mobilePaymentAppSettings) != null)
                ? MobilePaymentPackagesSchemes.getPackages(
                MobilePaymentAppSettings.getPackagesSchemes(mobilePaymentAppSettings)) : null;
    }

    public String getMobilePaymentSchemes() {
        return (mobilePaymentAppSettings != null &&
                MobilePaymentAppSettings.getPackagesSchemes(mobilePaymentAppSettings) != null)
                ? MobilePaymentPackagesSchemes.getSchemes(
                MobilePaymentAppSettings.getPackagesSchemes(mobilePaymentAppSettings)) : null;
    }

    public PendingPointAlertTextSettings getPendingPointAlertTextSettings() {
        return pendingPointAlertTexts;
    }

    public ReferAFriendResponse getReferAFriendResponse() {
        return referAFriendResponse;
    }

    public SignUpBonus getSignUpBonus() {
        return signUpBonus;
    }

    public TimeLimitedPoint getTimeLimitedPoint() {
        return timeLimitedPoint;
    }

    /**
     * False when the block is absent or its "android" value is null; true only for an explicit
     * true.
     */
    public boolean isRakutenModeDisabled() {
        return rakutenModeStatus != null && rakutenModeStatus.isRakutenModeDisabled();
    }

    /**
     * Same rule as isRakutenModeDisabled: only an explicit true in the "android" key disables the
     * message.
     */
    public boolean shouldDisableTransitionMessage() {
        return (rakutenTransitionMessageStatus != null && rakutenTransitionMessageStatus.isTransitionMessageDisabled());
    }

    /**
     * Shape of the "referralDetails" object. Short JSON keys map to the longer field names the
     * outer getters read.
     */
    public static class ReferAFriend {
        @SerializedName("message")
        private String referPageMessage;

        @SerializedName("title")
        private String referPageTitle;

        @SerializedName("conditions")
        private Conditions conditions;

        @SerializedName("bonusAmount")
        private String referBonusAmount;

        @SerializedName("images")
        private ReferAFriendImages images;

        public Conditions getConditions() {
            return conditions;
        }

        public ReferAFriendImages getImages() {
            return images;
        }

        public String getReferBonusAmount() {
            return referBonusAmount;
        }

        public String getReferPageMessage() {
            return referPageMessage;
        }

        public String getReferPageTitle() {
            return referPageTitle;
        }

        /**
         * Both fields are unannotated and matched by name. The outer class reads only text; link
         * is reachable only through getLink.
         */
        public static class Conditions {

            private String text;
            private String link;

            public String getLink() {
                return link;
            }

            public String getText() {
                return text;
            }
        }

        /**
         * The keys are banner sizes, and the larger 1180x528 banner is the one treated as the
         * tablet image.
         */
        public static class ReferAFriendImages {

            @SerializedName("banner-1180x528")
            private String referImageTablet2x;

            @SerializedName("banner-590x264")
            private String referImagePhone2x;

            public String getReferImagePhone2x() {
                return referImagePhone2x;
            }

            public String getReferImageTablet2x() {
                return referImageTablet2x;
            }
        }
    }

    public class AppBanners {
        @SerializedName("guideBanner")
        private String guideBanner;

        @Nullable
        public String getGuideBanner() {
            // Prepends EndpointManager's base image URL to the relative banner path, with no
            // separator added: base "B" and path "g.png" give "Bg.png". An empty or null path
            // returns null rather than the bare base URL.
            return !TextUtils.isEmpty(guideBanner) ? EndpointManager.getInstance().getBaseImageUrl() + guideBanner : null;
        }
    }

    /**
     * Wrapper for the "mobilePaymentAppSettings" object, whose only field is its "android" block.
     */
    public class MobilePaymentAppSettings {
        @SerializedName("android")
        private MobilePaymentPackagesSchemes packagesSchemes;

        private MobilePaymentAppSettings() {}

        /**
         * Static accessor that reads the field of the instance passed in. The caller must pass a
         * non-null instance, as both mobile payment getters check before calling.
         */
        public static MobilePaymentPackagesSchemes getPackagesSchemes(MobilePaymentAppSettings mobilePaymentAppSettings) {
            return mobilePaymentAppSettings.packagesSchemes;
        }
    }

    public class MobilePaymentPackagesSchemes {
        @SerializedName("schemes")
        private String schemes;

        @SerializedName("packages")
        private String packages;

        private MobilePaymentPackagesSchemes() {}

        public static String getPackages(MobilePaymentPackagesSchemes packagesSchemes) {
            return packagesSchemes.packages;
        }

        public static String getSchemes(MobilePaymentPackagesSchemes packagesSchemes) {
            return packagesSchemes.schemes;
        }
    }

    public class PendingPointAlertTextSettings {
        @SerializedName("pendingPoint")
        private String pendingPoint;

        @SerializedName("inquiryConsumptionBase")
        private String inquiryConsumptionBase;

        @SerializedName("inquiryStore")
        private String inquiryStore;

        @SerializedName("pointHistory")
        private String pointHistory;

        public String getInquiryConsumptionBase() {
            return inquiryConsumptionBase;
        }

        public String getInquiryStore() {
            return inquiryStore;
        }

        public String getPendingPoint() {
            return pendingPoint;
        }

        public String getPointHistory() {
            return pointHistory;
        }
    }

    public class RakutenTransitionMessageStatus {
        @SerializedName("android")
        private Boolean transitionMessageDisabled;

        private RakutenTransitionMessageStatus() {}

        /**
         * Declared as a boxed Boolean, but the expression is a primitive boolean, so it never
         * returns null.
         */
        public Boolean isTransitionMessageDisabled() {
            return transitionMessageDisabled != null && transitionMessageDisabled;
        }
    }
    public class RakutenModeStatus {
        @SerializedName("android")
        private Boolean rakutenModeDisabled;

        private RakutenModeStatus() {}

        public boolean isRakutenModeDisabled() {
            return rakutenModeDisabled != null && rakutenModeDisabled;
        }
    }

    /**
     * Static nested class holding the sign-up bonus amount and promotion list. Both can be null
     * when their keys are absent.
     */
    public static class SignUpBonus {
        @SerializedName("bonusAmount")
        private String bonusAmount;

        @SerializedName("bonusPromotion")
        private List<AppSettingsResponse.BonusPromotion> bonusPromotion;

        @Nullable
        public String getBonusAmount() {
            return bonusAmount;
        }

        @Nullable
        public List<AppSettingsResponse.BonusPromotion> getBonusPromotions() {
            return bonusPromotion;
        }
    }
}
