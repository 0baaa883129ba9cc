/*
 * Campaign coupon whose expiry arrives as a formatted date string and whose score sits in a nested
 * object. Both are turned into plain numbers, with defaults when they are missing or unusable.
 */
package com.jalvator.api.responses;

import com.jalvator.util.DateFormatter;
import com.google.gson.annotations.SerializedName;

/**
 * Legacy campaign coupon model.
 */
@SuppressWarnings("NotNullFieldNotInitialized")
public class CampaignCouponLegacy extends CampaignCoupon {

    @SerializedName("expires")
    private String expires;

    @SerializedName("scores")
    private Scores scores;

    /**
     * Falls back to 31 Dec 2050 00:00:00 UTC when the date can't be parsed.
     */
    @Override
    public long getExpires() {
        // Any non-positive result is treated as unparseable and replaced by the cap below.
        long expiration = DateFormatter.parseDateMillis(expires, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        if (expiration <= 0) {
            expiration = 2556057600000L;
        }

        return expiration;
    }

    @Override
    public int getScore() {
        // A missing scores object gives 0, since Scores.getScore1 would throw on null.
        return (scores != null) ? Scores.getScore1(scores) : 0;
    }

    /**
     * Scores of a coupon.
     */
    @SuppressWarnings({"unused", "FieldMayBeStatic", "NotNullFieldNotInitialized"})
    public class Scores {
        private int score1;

        private Scores() { }

        public static int getScore1(Scores scores) {
            return scores.score1;
        }
    }
}
