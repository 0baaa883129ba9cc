/*
 * Sends crash-report metadata to Firebase Crashlytics and keeps a Firebase Analytics handle, each
 * step gated on the current user not having opted out of tracking. Callers reach one shared
 * instance through getInstance, and initialize must run with a context before ids are sent
 * directly. An advertising id given earlier is held in adId and sent at the end of initialize.
 */
package com.jalvator.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalvator.api.TenantManager;
import com.jalvator.data.UserAccount;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.valvilio.rebates.R;

public final class FabricHelper {

    public FirebaseAnalytics analytics;
    public String adId;
    public boolean initialized;

    public static synchronized FabricHelper getInstance() {
        return FabricHelper.SingletonHelper.getInstance();
    }

    public void initialize(Context context) {
        if(isTrackingAllowed()) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            // send the user id
            UserAccount user = UserAccount.getInstance().getCurrentAccount();
            if(null != user) {
                // set the user identifier
                setUserIdentifier(user);
            }
            setTenantKey();
            FirebaseCrashlytics.getInstance().setCustomKey("an_id",
                                      Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            analytics = FirebaseAnalytics.getInstance(context);
            initialized = true;
            // Replays an advertising id that setAdId buffered before initialization; initialized
            // is already true here, so setAdId sends it at once.
            if(!TextUtils.isEmpty(adId)){
                setAdId(adId);
            }

        }
    }



    /**
     * Before initialize only the latest id is kept, overwriting any earlier one; when tracking is
     * opted out the id is dropped rather than buffered.
     */
    public void setAdId(String adId) {
        if(isTrackingAllowed()) {
            if (initialized) {
                FirebaseCrashlytics.getInstance().setCustomKey("ad_id", adId);
            } else {
                this.adId = adId;
            }
        }
    }


    /**
     * Each public method calls this, so the opt-out state is read afresh every time.
     */
    public final boolean isTrackingAllowed() {
        return !UserAccount.getInstance().isTrackingOptedOut();
    }


    public void setTenantKey() {
        if(isTrackingAllowed()) {
            String countryCode = TenantManager.getInstance().getCountryCode();
            countryCode = StringHelper.toLowerCaseOrNull(countryCode);
            String tenantKey = StringHelper.getString(R.string.tracking_event_tenant_key) + countryCode;
            FirebaseCrashlytics.getInstance().setCustomKey(tenantKey, true);
        }
    }

    public void setUserIdentifier(UserAccount user) {
        if(isTrackingAllowed()) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
        }
    }

    /**
     * Helper class used to hold the instance of this singleton.
     */
    public static class SingletonHelper {

        /**
         * Created when SingletonHelper is first used, so the first getInstance call builds it.
         */
        public static final FabricHelper INSTANCE = new FabricHelper();

        public static FabricHelper getInstance(){
            return INSTANCE;
        }

    }

}
