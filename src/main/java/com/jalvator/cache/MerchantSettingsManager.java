/*
 * Holds merchant settings keyed by merchant id and answers flag questions about a single merchant.
 * Each query returns false or null when the id has no setting. The constructor calls reset, which
 * also resets the ApiManager parent and starts an empty map; setSettings later replaces the whole
 * map with the caller's map. isEnabledForMember combines the other checks: when a setting depends
 * on EDS, member status decides, and otherwise the merchant counts if isEnabled or
 * isWebExperienceEnabled is true.
 */
package com.jalvator.cache;

import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.api.model.MerchantSetting;
import com.jalvator.constants.ApiManager;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.ApptimizeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to store and retrieve merchant settings
 * Singleton to guarantee a single instance of MerchantSettingsManager at a given time
 */
public final class MerchantSettingsManager extends ApiManager {

    /**
     * MerchantSettingsManager SingletonHelper
     */
    public static class SingletonHelper {
        // Follow the thread-safe Bill Pugh Singleton implementation
        public static final MerchantSettingsManager INSTANCE = new MerchantSettingsManager();
    }

    /**
     * MerchantSettingsManager instance
     * @return MerchantSettingsManager SingletonHelper instance
     */
    public static MerchantSettingsManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public Map<Long, MerchantSetting> settingsById;


    public MerchantSettingsManager() {
        // reset is an override called from the constructor, so the map exists before any lookup
        // can run.
        reset();
    }

    @Override
    public void reset() {
        super.reset();
        // After a reset every lookup misses, so queries return false or null until setSettings
        // supplies data.
        settingsById = new HashMap<>();
    }

    public Set<Long> getMerchantIds() {
        // Returns a live key view of the current map, so a later setSettings leaves this view tied
        // to the old map.
        return settingsById.keySet();
    }

    public List<MerchantSetting> getSettings() {
        // Copies the values into a new list that callers can change without touching the map.
        return new ArrayList<>(settingsById.values());
    }

    public boolean hasSettings() {
        return !settingsById.isEmpty();
    }

    public String getWebsiteUrl(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        if (setting != null) {
            return setting.getWebsiteUrl();
        }
        return null;
    }

    public boolean isButtonCouponsEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return setting != null && setting.isButtonCouponsEnabled();
    }

    public boolean isEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        if (setting != null) {
            // Both conditions are needed: a setting with the button enabled but a website URL of
            // "" gives false.
            if (setting.isButtonEnabled() && !TextUtils.isEmpty(setting.getWebsiteUrl())) {
                // While Apptimize is enabled, a setting that names a package counts only if that
                // package is installed. A setting with no package name still passes.
                if (ApptimizeHelper.getInstance().isApptimizeEnabled()) {
                    // filter apps that are not installed in the device
                    String packageName = setting.getPackageName();
                    return TextUtils.isEmpty(packageName) ||
                           AndroidUtils.isPackageInstalled(JalvatorApp.getInstance(), packageName);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCustomPartnerEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return setting != null && setting.isCustomMerchantPartnerEnabled();
    }

    public boolean isGoogleAuthRedirectEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return setting != null && setting.isGoogleAuthRedirectEnabled();
    }

    public boolean isEnabledForMember(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        if (setting != null) {
            // In this case member status alone decides, whatever the button or web experience
            // flags say.
            if (setting.shouldDependOnEDS()) {
                return MemberProfileManager.Companion.getInstance().isMember(merchantId);
            } else {
                return isEnabled(merchantId) || isWebExperienceEnabled(merchantId);
            }
        }
        return false;
    }

    public boolean isBrowserEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        // The flag is a Boolean that may be null; null is treated as false instead of being
        // unboxed.
        if(setting != null && setting.isBrowserEnabled() != null) {
            return setting.isBrowserEnabled();
        }
        return false;
    }

    public boolean isWebExperienceEnabled(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return setting != null && setting.isWebExperienceEnabled();
    }

    public boolean shouldDisableCoupons(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return setting != null && setting.shouldDisableCoupons();
    }

    public void setSettings(Map<Long, MerchantSetting> merchantSettings) {
        // Keeps the given map object itself, not a copy, so later changes made by the caller show
        // up in every query.
        settingsById = merchantSettings;
    }

    public boolean usesExternalBrowserForPayPal(long merchantId) {
        MerchantSetting setting = settingsById.get(merchantId);
        return (setting != null) && setting.useExternalBrowserForPayPal();
    }
}
