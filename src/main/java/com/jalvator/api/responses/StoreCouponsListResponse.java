package com.jalvator.api.responses;

/**
 * The coupons of one store.
 */
public abstract class StoreCouponsListResponse {
    public abstract Coupon[] getCoupons();
}
