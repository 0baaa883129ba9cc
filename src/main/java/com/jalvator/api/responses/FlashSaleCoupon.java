/*
 * Gson model of a Coupon subtype for flash sales that adds expires, featured, postedDate and
 * typeId fields, read from JSON keys of the same names. getExpires overrides the Coupon method to
 * return the parsed expires value, and getPostedDate exposes postedDate; both are 0 when their
 * keys are missing.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.NotImplementedError;

public final class FlashSaleCoupon extends Coupon {
    public static final int $stable = 0;
    @SerializedName("expires")
    private long expires;
    @SerializedName("featured")
    private boolean featured;
    @SerializedName("postedDate")
    private long postedDate;
    @SerializedName("typeId")
    private long typeId;

    @Override
    public long getExpires() {
        return this.expires;
    }

    public final long getPostedDate() {
        return this.postedDate;
    }

    @Override
    public String getProductImageUrl() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public boolean isProduct() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public int getScore() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}
