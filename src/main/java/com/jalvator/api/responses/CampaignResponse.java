/*
 * Read-only contract a campaign screen consumes. It covers start and end times in seconds, banner
 * and background URLs, coupons, stores and flash sale, pre-sale and post-campaign data, assigned
 * and unassigned bonus texts, and display flags. Subclasses fill these from JSON and may return
 * null or fixed values for parts they don't carry.
 */
package com.jalvator.api.responses;

import java.util.List;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public abstract class CampaignResponse {

    /**
     * Seconds, whereas Coupon.getExpires implementations return milliseconds.
     */
    public abstract long getCampaignEndTimeInSeconds();

    public abstract String getCampaignName();

    public abstract String getCampaignBannerUrl();

    /**
     * Boxed so that an absent id can be reported as null instead of 0.
     */
    public abstract Long getCouponsCampaignId();

    public abstract Long getStoresCampaignId();

    public abstract List<CouponFEC> getCoupons();

    public abstract String getLegalDescription();

    public abstract String getTermAndConditions();

    public abstract List<StorePromotionResponse> getStorePromotions();

    public abstract FlashSale getFlashSale();

    public abstract long getCampaignStartTimeInSeconds();

    public abstract List<Long> getPrimaryEssentialsStoreIds();

    public abstract boolean shouldShowISCBRates();

    public abstract boolean isPreSale();

    public abstract String getPreSaleTitle();

    public abstract PostCampaign getPostCampaign();

    public abstract String getUnassignedStateBonusDescription();

    public abstract String getUnassignedStateBonusTitle();

    public abstract String getAssignedStateBonusDescription();

    public abstract String getAssignedStateBonusTitle();

    public abstract long getActionBasedBonusId();

    public abstract String getActionBaseBonusBackgroundUri();

    /**
     * Derived from the campaign's stores, not read from a separate field.
     */
    public abstract List<Long> getCampaignStoreIds();

    public abstract boolean isShowLogosOnly();

    public abstract boolean isMobileHeroBanner();
}
