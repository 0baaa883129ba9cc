// Stand-in for the Huawei install-referrer SDK (not served here), which Branch's referrer code links against.
package com.huawei.hms.ads.installreferrer.api;

/** Told how the connection to the store's referrer service ended. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
