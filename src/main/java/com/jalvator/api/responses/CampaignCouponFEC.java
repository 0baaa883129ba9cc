package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Variant whose "expires" arrives as epoch seconds.
 */
public class CampaignCouponFEC extends CampaignCoupon implements Serializable {

    @SerializedName("expires")
    private long expires;

    /**
     * Expires field is returned in seconds, so it is converted to millis and capped
     * at 31 Dec 2050 00:00:00 UTC.
     */
    @Override
    public long getExpires() {
        // For example, 1700000000 becomes 1700000000000; a missing field gives 0.
        return Math.min(expires * 1000, 2556057600000L);
    }

    @Override
    public int getScore() {
        return 0;
    }
}
