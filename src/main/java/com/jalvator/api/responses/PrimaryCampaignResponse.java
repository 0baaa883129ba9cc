/*
 * Abstract contract for a primary campaign: store promotions, coupons, a primitive campaign id and
 * boxed coupon and store campaign ids. It also covers names, a banner URL, a webview flag and a
 * flash sale.
 */
package com.jalvator.api.responses;

import java.util.List;

public abstract class PrimaryCampaignResponse {

    public abstract List<StorePromotionResponse> getStorePromotions();

    public abstract List<CampaignCoupon> getCoupons();

    public abstract long getCampaignId();

    public abstract Long getCouponsCampaignId();

    public abstract Long getStoresCampaignId();

    public abstract String getCampaignName();

    public abstract String getCampaignUrlName();

    public abstract String getBannerImageUrl();

    public abstract boolean isOpenInWebwiew();

    public abstract FlashSale getFlashSale();
}
