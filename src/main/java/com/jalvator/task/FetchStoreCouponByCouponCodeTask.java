/*
 * Finds one coupon by its code within one store, on top of the store coupon fetch: run checks the
 * code and the store id, then hands only the store id to the parent. A match is cached and
 * FetchCouponByCouponCodeSucceededEvent is posted. Bad input, no match, no content or a failed
 * request all end in postFailure, which stores the code for the store instead of posting an event.
 */
package com.jalvator.task;

import android.text.TextUtils;

import com.jalvator.api.responses.Coupon;
import com.jalvator.cache.CouponModelManager;
import com.jalvator.data.CouponModel;
import com.jalvator.util.RxEventBus;

import timber.log.Timber;

public class FetchStoreCouponByCouponCodeTask extends FetchStoreCouponsTask {

    public static class FetchCouponByCouponCodeSucceededEvent {}

    public String couponCode;
    public long storeId;

    @Override
    public void run(Object... args) {
        if (args == null || args.length != 2) {
            throw new IllegalArgumentException("Only supports fetching coupons for one store at a time");
        }

        // Both fields are set before super.run because the callbacks read them.
        couponCode = (String) args[0];
        storeId = (Long) args[1];

        if (!TextUtils.isEmpty(couponCode) && storeId > 0) {
            super.run(args[1]);
        } else {
            Timber.w("Invalid params: CouponCode= " + couponCode + " and StoreID= " + storeId);
            postFailure();
        }
    }

    @Override
    public void postFailure() {
        // remember the coupon code for the store instead of posting a failure event
        CouponModelManager.putCouponCode(storeId, couponCode);
    }

    @Override
    public void onCouponsReceived(Coupon[] coupons) {
        for (Coupon coupon : coupons) {
            // Both the code and the store id must match, and the code comparison is
            // case-sensitive.
            if(couponCode.equals(coupon.getCouponCode()) && coupon.getStoreId() == storeId) {
                CouponModelManager.putCoupon(new CouponModel(coupon));
                RxEventBus.post(new FetchCouponByCouponCodeSucceededEvent());
                return;
            }
        }
        postFailure();
    }

    @Override
    public void postNoContent() {
        postFailure();
    }
}
