/*
 * Holds two background image paths for a product image, one for each size key. getBackgroundSP
 * returns a full URL, while getBackgroundTB returns the raw stored value.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BigProductImageImages implements Serializable {
    public static final int $stable = 8;
    @SerializedName("mobileBackground_140")
    private String backgroundSP;
    @SerializedName("mobileBackground_280")
    private String backgroundTB;

    public final String getBackgroundSP() {
        // A non-empty path becomes base URL + '/' + path, and a null or empty path becomes "".
        // Unlike BannerImages, this getter never returns null.
        return !TextUtils.isEmpty(this.backgroundSP) ? EndpointManager.getInstance().getBaseImageUrl() + '/' + this.backgroundSP : "";
    }

    public final String getBackgroundTB() {
        return this.backgroundTB;
    }

    public final void setBackgroundSP(String str) {
        this.backgroundSP = str;
    }

    public final void setBackgroundTB(String str) {
        this.backgroundTB = str;
    }
}
