/*
 * Declares asynchronous operations on campaign coupon rows: insert one, read all, look one up by
 * coupon id, and delete every row.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CampaignCouponDao {

    Object insert(CampaignCouponEntity campaignCoupon, Continuation<? super Long> continuation);

    Object getAllCampaignCoupons(Continuation<? super List<CampaignCouponEntity>> continuation);

    Object getByCouponId(long couponId, Continuation<? super CampaignCouponEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
