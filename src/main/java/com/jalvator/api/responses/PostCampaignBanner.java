/*
 * Holds a phone and a tablet banner URI string, read from the "phone" and "tablet" keys and
 * exposed under getter names that differ from the fields.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PostCampaignBanner implements Serializable {
    public static final int $stable = 0;
    @SerializedName("phone")
    private String phone;
    @SerializedName("tablet")
    private String tablet;

    public final String getPhoneBannerUri() {
        return this.phone;
    }
    public final String getTabletBannerUri() {
        return this.tablet;
    }
}
