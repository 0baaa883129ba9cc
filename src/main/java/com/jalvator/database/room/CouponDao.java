/*
 * Declares asynchronous coupon operations: insert, read all, look up by coupon id, delete one
 * store's coupons, and delete all, the deletes yielding an Integer.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CouponDao {

    Object insert(CouponEntity coupon, Continuation<? super Long> continuation);

    Object getAllCoupons(Continuation<? super List<CouponEntity>> continuation);

    Object getByCouponId(long couponId, Continuation<? super CouponEntity> continuation);

    Object deleteByStoreId(long storeId, Continuation<? super Integer> continuation);

    Object deleteAll(Continuation<? super Integer> continuation);
}
