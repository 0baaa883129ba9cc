/*
 * Abstract view of a campaign-coupon response that exposes one campaign's name, ids, logo,
 * description and coupons. Campaign holds the JSON fields shared by subclass campaign types.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public abstract class CampaignCouponResponse {

    public abstract String getDescriptionParameter();

    public abstract String getCampaignName();

    public abstract String getCampaignLogoUrl();

    public abstract long getCampaignId();

    public abstract long getCouponsCampaignId();

    public abstract Coupon[] getFirstCampaignCoupons();

    /**
     * Dates stay as the raw JSON strings here, and ids default to 0 when a key is absent.
     */
    public static class Campaign {
        @SerializedName("expires")
        public String expires;

        @SerializedName("storesCampaignId")
        public long storesCampaignId;

        @SerializedName("id")
        public long id;

        @SerializedName("start")
        public String start;

        @SerializedName("couponsCampaignId")
        public long couponsCampaignId;

        @SerializedName("name")
        public String name;
    }
}
