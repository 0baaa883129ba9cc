/*
 * Gson model of a flash sale holding a campaign id, a list of coupons and a total; with no setters
 * here, values are set only by deserialization, and missing numeric keys leave 0.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FlashSale {
    public static final int $stable = 8;
    @SerializedName("campaignId")
    private long campaignId;
    @SerializedName("coupons")
    private List<FlashSaleCoupon> coupons;
    @SerializedName("total")
    private long total;

    public final long getCampaignId() {
        return this.campaignId;
    }

    public final List<FlashSaleCoupon> getCoupons() {
        return this.coupons;
    }

    public final long getTotal() {
        return this.total;
    }
}
