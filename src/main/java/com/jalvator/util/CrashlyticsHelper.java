package com.jalvator.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalvator.R;
import com.jalvator.api.TenantManager;
import com.jalvator.data.UserAccount;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * This class initializes crashlytics and keeps track of the ADID value. If crashlytics hasn't
 * been initialized then the AdID is stored and set in the init method after initializing.
 * <p>
 * Nothing is sent while the app is in do not share mode.
 */
public final class CrashlyticsHelper {

    public boolean initialized;

    public String pendingAdId;
    public FirebaseAnalytics analytics;

    /**
     * Holder class: the instance is created when this class is first used, and getInstance always
     * returns that same object.
     */
    public static class SingletonHelper {
        public static final CrashlyticsHelper instance = new CrashlyticsHelper();

        public static CrashlyticsHelper getInstance() {
            return instance;
        }
    }

    public static synchronized CrashlyticsHelper getInstance() {
        return SingletonHelper.getInstance();
    }

    private CrashlyticsHelper() {

    }

    /*
     * Initializes the Crashlytics user data fields and marks Crashlytics as initialized.
     *
     * NEVER send any information if the user is on do not share mode.
     */
    public void init(Context context) {
        // While do-not-share is active, nothing is enabled or sent, and the helper stays
        // uninitialized.
        if (isTrackingAllowed()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            UserAccount userAccount = UserAccount.getInstance().loadAccountCopy();
            if (userAccount != null) {
                setUserId(userAccount);
            }

            setCountryKey();
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            FirebaseCrashlytics.getInstance().setCustomKey("an_id", androidId);

            analytics = FirebaseAnalytics.getInstance(context);
            // initialized must be true before pendingAdId is replayed. Otherwise setAdId would
            // store it as pending again instead of sending it.
            initialized = true;
            if (!TextUtils.isEmpty(pendingAdId)) {
                this.setAdId(pendingAdId);
            }
        }
    }

    public void setAdId(String advertiserId) {
        if (isTrackingAllowed()) {
            if (initialized) {
                FirebaseCrashlytics.getInstance().setCustomKey("ad_id", advertiserId);
            } else {
                // An ad id that arrives before init is held here and sent once init runs with
                // tracking allowed. A later call overwrites it.
                pendingAdId = advertiserId;
            }
        }
    }

    public final boolean isTrackingAllowed() {
        UserAccount userAccount = UserAccount.getInstance();
        boolean originationDeviceDoNotShare = userAccount.wasDoNotShareActive();
        return !originationDeviceDoNotShare;
    }

    public void setCountryKey() {
        if (isTrackingAllowed()) {
            TenantManager tenantManager = TenantManager.getInstance();
            String countryCode = tenantManager.getCountryCode();
            countryCode = StringHelper.toUpperCaseOrNull(countryCode);
            // The key is the resource prefix followed by the upper-cased country code, and its
            // value is true.
            String compoundKey = StringHelper.getString(R.string.ab_country_code_key) + countryCode;
            FirebaseCrashlytics.getInstance().setCustomKey(compoundKey, true);
        }
    }

    public void setUserId(UserAccount userAccount) {
        if (isTrackingAllowed()) {
            FirebaseCrashlytics.getInstance().setUserId(userAccount.getGuid());
        }
    }

}
