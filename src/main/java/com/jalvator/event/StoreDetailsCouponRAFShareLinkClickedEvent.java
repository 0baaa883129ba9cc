package com.jalvator.event;

import com.jalvator.data.CouponModel;

/**
 * Carries one CouponModel; with no constructor, it is null until the field is assigned.
 */
public final class StoreDetailsCouponRAFShareLinkClickedEvent {

    public CouponModel coupon;
    
    public final CouponModel getCoupon() {
        return coupon;
    }
}
