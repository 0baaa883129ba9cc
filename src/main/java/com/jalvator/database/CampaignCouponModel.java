package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table CampaignCoupons, keyed by _id. Each row stores one coupon id of a campaign, with its
 * place in the campaign's coupon order.
 */
@Table(id = "_id", name = "CampaignCoupons")
public class CampaignCouponModel extends Model {

    @Column(name = "CouponId")
    public long couponId;

    @Column(name = "CampaignId")
    public long campaignId;

    @Column(name = "SortOrder")
    public int sortOrder;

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
