package com.jalvator.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalvator.JalvatorApp;
import com.jalvator.api.TenantManager;
import com.jalvator.api.model.MerchantSetting;
import com.jalvator.api.responses.AppSettingsResponse;
import com.jalvator.api.responses.DeleteAccountTexts;
import com.jalvator.api.responses.FeaturedCampaign;
import com.jalvator.api.responses.KeikyouhoAlerts;
import com.jalvator.api.responses.ReferAFriendResponseFEC;
import com.jalvator.api.responses.ScheduledCampaignResponse;
import com.jalvator.api.responses.TimeLimitedPoint;
import com.jalvator.cache.DeleteAccountTextManager;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.database.room.RebatesRoomDatabase;
import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository;
import com.jalvator.feature.campaign.ScheduledCampaignModel;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * A helper class that processes the settings from app and ReferAFriendResponseFEC. It updates
 * app level in memory cached data or and share preferences.
 */
public final class AppSettingsHelper {

    /**
     * Saves the scheduled campaign response.
     */
    public static void saveCampaigns(@Nullable List<ScheduledCampaignResponse> response,
            @Nullable List<FeaturedCampaign> featuredCampaigns) {
        // clear cached campaigns regardless.
        ScheduledCampaignLocalRepository.getInstance().clear();

        // Scheduled campaigns take precedence. Featured campaigns are saved only when the
        // scheduled list is null or empty, and never both.
        if (!ArrayHelper.isCollectionEmpty(response)) {
            saveScheduledCampaignResponses(response);
        } else if (!ArrayHelper.isCollectionEmpty(featuredCampaigns)) {
            saveFeaturedCampaigns(featuredCampaigns);
        }
    }

    /**
     * Runs a blocking database transaction, so it must stay off the main thread.
     */
    @WorkerThread
    public static void saveCampaignsInTransaction(@Nullable List<ScheduledCampaignResponse> scheduledCampaignResponses,
            @Nullable List<FeaturedCampaign> featuredCampaigns) {
        // The clear and the saves in saveCampaigns run inside one transaction of this database.
        RebatesRoomDatabase.Companion.getInstance(JalvatorApp.getInstance())
                .runInTransaction(() -> saveCampaigns(scheduledCampaignResponses, featuredCampaigns));
    }

    /**
     * Saves the scheduled campaign response into the data store as well as sets current campaign.
     */
    public static void saveScheduledCampaignResponses(List<ScheduledCampaignResponse> responses) {
        Timber.d("saveScheduledCampaigns");

        // A null list throws; callers here pass only non-empty lists.
        for (ScheduledCampaignResponse response : responses) {
            if (response != null && response.isValid()) {
                Timber.d(response.toString());

                ScheduledCampaignModel model = ScheduledCampaignModel.Companion.fromScheduledCampaignResponse(response);

                ScheduledCampaignLocalRepository.getInstance().save(model);
                // saveActiveCampaign runs for every valid entry, in list order.
                ScheduledCampaignHelper.saveActiveCampaign(model);

            } else {
                Timber.d("*** response is null!");
            }
        }
    }

    /**
     * Featured campaigns are stored but never set as the current campaign.
     */
    public static void saveFeaturedCampaigns(List<FeaturedCampaign> featuredCampaigns) {
        Timber.d("saveScheduledCampaigns");

        for (FeaturedCampaign featuredCampaign : featuredCampaigns) {
            // Entries without properties are skipped before isValid is called with those
            // properties.
            if (featuredCampaign != null && featuredCampaign.getProperties() != null && featuredCampaign.isValid(
                    featuredCampaign.getProperties())) {
                Timber.d(featuredCampaign.toString());

                ScheduledCampaignModel model = ScheduledCampaignModel.Companion.fromFeaturedCampaign(featuredCampaign);

                ScheduledCampaignLocalRepository.getInstance().save(model);

            } else {
                Timber.d("*** response is null!");
            }
        }
    }

    public static void saveDeleteAccountTexts(@Nullable DeleteAccountTexts deleteAccountTexts) {
        //Saving delete account texts which can be used to modify delete account messages.
        if (deleteAccountTexts != null) {
            DeleteAccountTextManager.INSTANCE.setTexts(deleteAccountTexts);
        }
    }

    /**
     * Called to save the settings we received.
     *
     * @param response The ReferAFriendResponseFEC object to process
     */
    public static void saveReferAFriendSettings(@Nullable ReferAFriendResponseFEC response) {
        // Session data is cleared further down even when the response is null.
        if (response != null) {
            // Saves the scheduled campaign response into the data store
            saveAndNotifyScheduledCampaigns(response.getScheduledCampaigns());
            // Saves the sign up bonus response into the data store
            ReferAFriendResponseFEC.SignUpBonus signUpBonus = response.getSignUpBonus();
            if (signUpBonus != null) {
                saveSignUpBonus(signUpBonus.getBonusPromotions(), signUpBonus.getBonusAmount());
            }

            // Saves the MerchantSettings into the data store
            saveMerchantSettings(response.getMerchantSettings());

            // Saves the Rakuten Mode settings into the data store
            saveRakutenModeDisabled(response.isRakutenModeDisabled());

            // Saves the Transition Message settings into the data store
            saveTransitionMessageDisabled(response.shouldDisableTransitionMessage());

            // Saves mobile payment app package names
            saveMobilePaymentPackages(response.getMobilePaymentPackages());

            //Saves mobile payment deeplink scheme
            saveMobilePaymentSchemes(response.getMobilePaymentSchemes());

            // Saves pending point alert text settings
            savePendingPointAlertTextSettings(response.getPendingPointAlertTextSettings());

            // Saves time limited point content
            saveTimeLimitedPoint(response.getTimeLimitedPoint());

            saveKeikyouhoAlerts(response.getKeikyouhoAlerts());

            // Saves guide banner url
            saveGuideBanner(response.getBanners().getGuideBanner());

            saveDeleteAccountTexts(response.getDeleteAccountTexts());
        }

        // Clear the session data
        SharedPreferencesHelper.clearSessionData();
    }

    public static void saveGuideBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            SharedPreferencesHelper.saveGuideBannerUrl(url);
        }
    }

    public static void saveKeikyouhoAlerts(KeikyouhoAlerts keikyouhoAlerts) {
        if (keikyouhoAlerts != null) {
            SharedPreferencesHelper.setKeihyouhoTitle(keikyouhoAlerts.getTitle());
            SharedPreferencesHelper.setKeihyouhoDescription(keikyouhoAlerts.getDescription());
            SharedPreferencesHelper.setKeihyouhoUrl(keikyouhoAlerts.getUrl());
        }
    }

    /**
     * Stores merchant settings in memory, keyed by merchant id.
     */
    public static void saveMerchantSettings(List<MerchantSetting> merchantSettings) {
        // Ids of zero or below are dropped. For a duplicate id, the last entry in the list wins.
        Map<Long, MerchantSetting> merchantSettingsMap = new HashMap<>();
        // A null or empty list keeps the previous settings, but the expiration still resets and
        // the update event is still posted.
        if (!ArrayHelper.isCollectionEmpty(merchantSettings)) {
            for (MerchantSetting merchantSetting : merchantSettings) {
                if (merchantSetting != null) {
                    long merchantId = merchantSetting.getMerchantId();
                    if (merchantId > 0) {
                        merchantSettingsMap.put(merchantId, merchantSetting);
                    }
                }
            }
            MerchantSettingsManager.getInstance().setSettings(merchantSettingsMap);
        }
        MerchantSettingsManager.getInstance().setState(2);
        RxEventBus.post(new MerchantSettingsUpdatedEvent());
    }

    /**
     * Save the packages of mobile payment apps into the share preference
     */
    public static void saveMobilePaymentPackages(String mobilePaymentPackages) {
        SharedPreferencesHelper.setMobilePaymentAppPackages(mobilePaymentPackages);
    }

    /**
     * Save the deeplink scheme of mobile payment apps into the share preference
     */
    public static void saveMobilePaymentSchemes(String mobilePaymentSchemes) {
        SharedPreferencesHelper.setMobilePaymentAppSchemes(mobilePaymentSchemes);
    }

    /**
     * Save the pending point alert text settings into the shared preferences
     */
    public static void savePendingPointAlertTextSettings(ReferAFriendResponseFEC.PendingPointAlertTextSettings textSettings) {
        if (textSettings != null) {
            SharedPreferencesHelper.setPointHistoryText(textSettings.getPointHistory());
            SharedPreferencesHelper.setPendingPointText(textSettings.getPendingPoint());
            SharedPreferencesHelper.setInquiryStoreText(textSettings.getInquiryStore());
            SharedPreferencesHelper.setInquiryConsumptionBaseText(textSettings.getInquiryConsumptionBase());
        }
    }

    /**
     * Save the Rakuten Mode settings into the share preference
     */
    public static void saveRakutenModeDisabled(boolean isRakutenModeDisabled) {
        SharedPreferencesHelper.setRakutenModeDisabledPrefs(isRakutenModeDisabled);
    }

    /**
     * Save the Transition Message settings into the share preference
     */
    public static void saveTransitionMessageDisabled(boolean isTransitionMessageDisabled) {
        SharedPreferencesHelper.setRakutenTransitionMessageDisableds(isTransitionMessageDisabled);
    }

    public static void saveAndNotifyScheduledCampaigns(@Nullable List<ScheduledCampaignResponse> scheduledCampaigns) {
        // Null means no update. An empty list still clears the stored campaigns through
        // saveCampaigns.
        if (scheduledCampaigns != null) {
            saveCampaignsInTransaction(scheduledCampaigns, null);
            RxEventBus.post(new FetchScheduledCampaignsTaskSuccessEvent());
        }
    }

    public static void saveSignUpBonus(@Nullable List<AppSettingsResponse.BonusPromotion> bonusPromotions, String bonusAmountFallback) {
        float bonusAmount = 0.0f;
        if (!ArrayHelper.isCollectionEmpty(bonusPromotions)) {
            // Seconds since the epoch, as passed to isActive.
            long currentTime = System.currentTimeMillis() / 1000;
            for (AppSettingsResponse.BonusPromotion bonusPromotion : bonusPromotions) {
                // Only the first active promotion is used.
                if (bonusPromotion.isActive(currentTime)) {
                    SharedPreferencesHelper.setSignupBonusId(bonusPromotion);
                    bonusAmount = StringHelper.parseFloatOrZero(bonusPromotion.getBonusAmount());
                    break;
                }
            }
        }

        /**
         * If no bonus, use the bonus amount fallback value and clear out the bonusPromotionId
         */
        if (bonusAmount == 0f) {
            SharedPreferencesHelper.clearSignupBonus();
            bonusAmount = StringHelper.parseFloatOrZero(bonusAmountFallback);
        }

        /**
         * Store the bonus amount formatted in the fallback currency
         */
        if (bonusAmount > 0f) {
            try {
                Currency fallbackCurrency = Currency.getInstance(TenantManager.getInstance()
                        .getFallbackCurrencyCode());
                // The default locale sets the layout and the tenant fallback currency sets the
                // symbol. With no fraction digits, 12.7 in USD under en-US becomes "$13".
                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                currencyFormat.setCurrency(fallbackCurrency);
                currencyFormat.setMaximumFractionDigits(0);
                SharedPreferencesHelper.setBonusAmount(currencyFormat.format(bonusAmount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveTimeLimitedPoint(TimeLimitedPoint timeLimitedPoint) {
        if (timeLimitedPoint != null) {
            SharedPreferencesHelper.setTimeLimitedPointTitle(timeLimitedPoint.getTitle());
            SharedPreferencesHelper.setTimeLimitedPointDescription(timeLimitedPoint.getDescription());
            SharedPreferencesHelper.setTimeLimitedPointUrl(timeLimitedPoint.getUrl());
        }
    }

    public static class MerchantSettingsUpdatedEvent {
        public MerchantSettingsUpdatedEvent() {
        }
    }

    public static class FetchScheduledCampaignsTaskSuccessEvent {
    }
}
