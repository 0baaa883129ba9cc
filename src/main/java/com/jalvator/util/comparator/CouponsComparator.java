/*
 * Orders coupons by type id ascending, then by score descending within a type: scores 80 and 50
 * give 50 - 80 = -30, which puts the coupon scoring 80 first.
 */
package com.jalvator.util.comparator;

import com.jalvator.data.CouponModel;

import java.util.Comparator;

public class CouponsComparator implements Comparator<CouponModel> {
    @Override
    public int compare(CouponModel coupon1, CouponModel coupon2) {
        int result = coupon1.getTypeId() - coupon2.getTypeId();
        if (result == 0) {
            result = coupon2.getScore() - coupon1.getScore();
        }
        return result;
    }
}
