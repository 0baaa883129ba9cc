/*
 * Holds two carousel background image URLs, mapping mobileBackground_140 to backgroundSP and
 * mobileBackground_280 to backgroundTB. Implementing Serializable lets a MainCarouselItem, which
 * keeps an instance in a non-transient field, be serialized.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MainCarouselImages implements Serializable {

    public static final int $stable = 8;
    @SerializedName("mobileBackground_140")
    private String backgroundSP;

    @SerializedName("mobileBackground_280")
    private String backgroundTB;

    public final String getBackgroundSP() {
        return this.backgroundSP;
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
