/*
 * Gson-mapped carousel entry holding a banner image URL plus separate mobile-app and web link
 * URLs, read only through getters, since nothing in this class sets the fields.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public final class SecondaryCarousel {

    public static final int $stable = 0;

    @SerializedName("bannerUrl")
    private String bannerUrl;

    @SerializedName("mobileAppUrl")
    private String mobileAppUrl;

    @SerializedName("webUrl")
    private String webUrl;

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final String getMobileAppUrl() {
        return this.mobileAppUrl;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }
}
