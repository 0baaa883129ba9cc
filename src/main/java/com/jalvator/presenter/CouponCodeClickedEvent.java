/*
 * Carries the coupon code of a click; the code is fixed at construction and can be read by field
 * or by getter.
 */
package com.jalvator.presenter;

public class CouponCodeClickedEvent
{
    public final String couponCode;

    public CouponCodeClickedEvent(String couponCode)
    {
        super();
        this.couponCode = couponCode;
    }

    public String getCouponCode()
    {
        return couponCode;
    }
}
