// Stand-in for the Huawei install-referrer SDK (not served here): this device has no Huawei AppGallery.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/** A client whose store is absent: every connection reports the service as unavailable. */
public class InstallReferrerClient {

    /** Response code for a store that is not on the device (0 would mean connected). */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Only valid after a successful connection, which never happens here. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
