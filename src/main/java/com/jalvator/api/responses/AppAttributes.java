/*
 * Describes per-app flags and an Android package id that Gson fills from the JSON keys named in
 * the annotations. The class offers read-only access and implements Serializable. A missing
 * boolean key leaves its field false.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AppAttributes implements Serializable {
    public static final int $stable = 0;
    @SerializedName("androidNativeAppPackageId")
    private String androidNativeAppPackageId;
    @SerializedName("isDeepLinkingSupported")
    private boolean isDeepLinkingSupported;
    @SerializedName("mobileEnabled")
    private boolean isMobileEnabled;
    @SerializedName("tabletEnabled")
    private boolean isTabletEnabled;
    /**
     * Filled from the JSON key "tracksOnAndroid", not a key named "trackable".
     */
    @SerializedName("tracksOnAndroid")
    private boolean isTrackable;

    public final String getAndroidNativeAppPackageId() {
        return this.androidNativeAppPackageId;
    }

    public final boolean isDeepLinkingSupported() {
        return this.isDeepLinkingSupported;
    }

    public final boolean isMobileEnabled() {
        return this.isMobileEnabled;
    }

    public final boolean isTabletEnabled() {
        return this.isTabletEnabled;
    }

    public final boolean isTrackable() {
        return this.isTrackable;
    }
}
