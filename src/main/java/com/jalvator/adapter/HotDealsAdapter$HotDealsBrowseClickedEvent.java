/*
 * Wraps the CouponModel given to its constructor; the field is public and non-final, so it can
 * still be reassigned afterward.
 */
package com.jalvator.adapter;

import com.jalvator.data.CouponModel;

public final class HotDealsAdapter$HotDealsBrowseClickedEvent {
  public CouponModel coupon;

  public HotDealsAdapter$HotDealsBrowseClickedEvent(CouponModel coupon) {
    this.coupon = coupon;
  }

  public CouponModel getCoupon() {
    return this.coupon;
  }
}
