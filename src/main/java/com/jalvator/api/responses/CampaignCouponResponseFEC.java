/*
 * Gson model holding an array of campaigns. Every accessor reads only campaigns[0]. When the array
 * is null or empty, the accessors fall back to a sentinel: -1 for the campaign id, 0 for the
 * coupons campaign id, and null for everything else. The has* methods perform the full null and
 * emptiness checks, so callers can guard before indexing.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.google.gson.annotations.SerializedName;

public class CampaignCouponResponseFEC extends CampaignCouponResponse {

    @SerializedName("campaigns")
    public CampaignFEC[] campaigns;

    @Override
    public CouponFEC[] getFirstCampaignCoupons() {
        // Returns null rather than an empty array when the first campaign has no coupons.
        return hasCampaignCoupons() ? campaigns[0].coupons : null;
    }

    @Override
    public long getCampaignId() {
        if ((campaigns != null) && (campaigns.length > 0)) {
            return campaigns[0].id;
        }

        return -1;
    }

    @Override
    public String getCampaignLogoUrl() {
        if ((campaigns != null) && (campaigns.length > 0)) {
            CampaignFEC campaignObj = campaigns[0];

            if ((campaignObj.images != null) && !TextUtils.isEmpty(campaignObj.images.logo)) {
                // Uses the base product image URL, unlike the base image URL used by the coupon
                // and campaign models.
                return EndpointManager.getInstance().getBaseProductImageUrl() + campaignObj.images.logo;
            }
        }

        return null;
    }

    @Override
    public String getCampaignName() {
        if ((campaigns != null) && (campaigns.length > 0)) {
            return campaigns[0].name;
        }

        return null;
    }

    @Override
    public long getCouponsCampaignId() {
        if ((campaigns != null) && (campaigns.length > 0)) {
            return campaigns[0].couponsCampaignId;
        }

        // The fallback here is 0, while getCampaignId falls back to -1.
        return 0;
    }

    @Override
    public String getDescriptionParameter() {
        if ((campaigns != null) && (campaigns.length > 0)) {
            CampaignFEC campaignObj = campaigns[0];

            if (campaignObj.attributes != null) {
                // A null attributes object gives null; otherwise the text comes from
                // AttributesFEC.
                return campaignObj.attributes.getDescriptionParameter();
            }
        }

        return null;
    }

    public StorePromotionResponse[] getFirstCampaignStores() {
        return hasCampaignStores() ? campaigns[0].stores : null;
    }

    /**
     * All five conditions are checked in order, so a null first element or an empty coupons array
     * both give false without throwing.
     */
    public boolean hasCampaignCoupons() {
        return (campaigns != null) && (campaigns.length > 0) && (campaigns[0] != null)
                && (campaigns[0].coupons != null) && (campaigns[0].coupons.length > 0);
    }

    public boolean hasCampaignStores() {
        return (campaigns != null) && (campaigns.length > 0) && (campaigns[0] != null)
                && (campaigns[0].stores != null) && (campaigns[0].stores.length > 0);
    }

    /**
     * The first campaign's nested data. The stores field is declared with
     * StorePromotionResponseFEC elements but is returned through getFirstCampaignStores as
     * StorePromotionResponse[] by array covariance.
     */
    @SuppressWarnings("unused")
    public class CampaignFEC extends Campaign {
        @SerializedName("attributes")
        public AttributesFEC attributes;

        @SerializedName("coupons")
        public CouponFEC[] coupons;

        @SerializedName("images")
        public CampaignImages images;

        @SerializedName("stores")
        public StorePromotionResponseFEC[] stores;
        @SerializedName("secondaryCarouselComponents")
        public SecondaryCarousel[] secondaryCarousels;

        public SecondaryCarousel[] getSecondaryCarousels() {
            return this.secondaryCarousels;
        }
    }

    @SuppressWarnings("unused")
    public class CampaignImages {
        @SerializedName("logo")
        public String logo;
    }
}
