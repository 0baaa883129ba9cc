package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table CampaignCoupons, keyed by _id. Each row stores one coupon id.
 */
@Table(id = "_id", name = "CampaignCoupons")
public class CampaignCouponModel extends Model {

    @Column(name = "CouponId")
    public long couponId;

    /**
     * ActiveAndroid needs a no-arg constructor to build instances when loading rows.
     */
    public CampaignCouponModel() {
        super();
    }

    public CampaignCouponModel(long couponId) {
        super();
        this.couponId = couponId;
    }
}
