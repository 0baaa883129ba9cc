/*
 * Holds the JSON "coupons" array as FEC coupons; getCoupons returns it as is, null when the key is
 * absent.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class StoreCouponsListResponseFEC extends StoreCouponsListResponse {

    @SerializedName("coupons")
    private CouponFEC[] coupons;

    @Override
    public CouponFEC[] getCoupons() {
        return coupons;
    }
}
