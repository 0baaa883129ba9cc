/*
 * Copies a campaign response into flat fields once, at construction, and exposes them through
 * getters; no method here changes them later, although the fields are public. Only two groups of
 * values are derived: flashSaleCampaignId and the post-campaign fields. The post-campaign fields
 * are filled only when the response has a post-campaign section, and hasPostCampaign records
 * whether it did. Lists and nested objects such as the flash sale and the coupons are stored as
 * the response returns them.
 */
package com.jalvator.model;

import com.jalvator.api.responses.CampaignResponse;
import com.jalvator.api.responses.CouponFEC;
import com.jalvator.api.responses.FlashSale;
import com.jalvator.api.responses.PostCampaign;
import com.jalvator.api.responses.StorePromotionResponse;

import java.util.List;

public class CampaignModel {

    public List<StorePromotionResponse> storePromotions;
    public List<Long> campaignStoreIds;
    public List<Long> primaryEssentialsStoreIds;
    public String campaignName;
    public String bannerUrl;
    public boolean mobileHeroBanner;
    /**
     * Read from the response's seconds getters with no conversion here.
     */
    public long startTimeSeconds;
    public long endTimeSeconds;
    public boolean showIscbRates;
    public long actionBonusId;
    public String assignedBonusDescription;
    public String assignedBonusTitle;
    /**
     * Title and description pairs for both the assigned and unassigned bonus states are copied
     * side by side; nothing here chooses between them.
     */
    public String unassignedBonusDescription;
    public String unassignedBonusTitle;
    public String actionBonusBackgroundUri;
    public FlashSale flashSale;
    public String termsAndConditions;
    /**
     * Derived from whether the response has a post-campaign section, not copied from a response
     * flag.
     */
    public boolean hasPostCampaign;
    public String postCampaignDescription;
    public String postCampaignTitle;
    public String postCampaignPromotionListTitle;
    public String postCampaignPhoneBannerUri;
    public String postCampaignTabletBannerUri;
    public boolean preSale;
    public boolean showLogosOnly;
    public List<CouponFEC> coupons;
    public String legalDescription;
    public String preSaleTitle;
    public Long storesCampaignId;
    public Long couponsCampaignId;
    public Long flashSaleCampaignId;

    /**
     * Expects a non-null response. Each value is read from it once, here.
     */
    public CampaignModel(CampaignResponse campaignResponse) {
        storePromotions = campaignResponse.getStorePromotions();
        campaignStoreIds = campaignResponse.getCampaignStoreIds();
        primaryEssentialsStoreIds = campaignResponse.getPrimaryEssentialsStoreIds();
        campaignName = campaignResponse.getCampaignName();
        bannerUrl = campaignResponse.getCampaignBannerUrl();
        mobileHeroBanner = campaignResponse.isMobileHeroBanner();
        startTimeSeconds = campaignResponse.getCampaignStartTimeInSeconds();
        endTimeSeconds = campaignResponse.getCampaignEndTimeInSeconds();
        showIscbRates = campaignResponse.shouldShowISCBRates();
        actionBonusId = campaignResponse.getActionBasedBonusId();
        assignedBonusTitle = campaignResponse.getAssignedStateBonusTitle();
        assignedBonusDescription = campaignResponse.getAssignedStateBonusDescription();
        unassignedBonusTitle = campaignResponse.getUnassignedStateBonusTitle();
        unassignedBonusDescription = campaignResponse.getUnassignedStateBonusDescription();
        actionBonusBackgroundUri = campaignResponse.getActionBaseBonusBackgroundUri();
        flashSale = campaignResponse.getFlashSale();
        termsAndConditions = campaignResponse.getTermAndConditions();
        coupons = campaignResponse.getCoupons();
        preSale = campaignResponse.isPreSale();
        showLogosOnly = campaignResponse.isShowLogosOnly();
        legalDescription = campaignResponse.getLegalDescription();
        preSaleTitle = campaignResponse.getPreSaleTitle();
        storesCampaignId = campaignResponse.getStoresCampaignId();
        couponsCampaignId = campaignResponse.getCouponsCampaignId();
        // Falls back to 0 when the response has no flash sale. Otherwise it takes the flash sale's
        // own campaign id, so this id is never null after construction.
        flashSaleCampaignId = (campaignResponse.getFlashSale() != null ? campaignResponse.getFlashSale().getCampaignId() : 0);

        PostCampaign postCampaign = campaignResponse.getPostCampaign();
        // Assigned before the null check, so it is false when the section is absent, and every
        // post-campaign string then stays null.
        hasPostCampaign = postCampaign != null;
        if (postCampaign != null) {
            postCampaignTitle = postCampaign.getTitle();
            postCampaignDescription = postCampaign.getDescription();
            postCampaignPromotionListTitle = postCampaign.getPromotionListTitle();
            // A missing banner leaves both banner URIs null, while the title, description and list
            // title are still copied.
            postCampaignPhoneBannerUri = (postCampaign.getPostCampaignBanner() != null ? postCampaign.getPostCampaignBanner().getPhoneBannerUri() : null);
            postCampaignTabletBannerUri = (postCampaign.getPostCampaignBanner() != null ? postCampaign.getPostCampaignBanner().getTabletBannerUri() : null);
        }
    }

    public boolean isPreSale() {
        return preSale;
    }

    public boolean isShowLogosOnly() {
        return showLogosOnly;
    }

    public boolean shouldShowIscbRates() {
        return showIscbRates;
    }

    public long getActionBonusId() {
        return actionBonusId;
    }

    public String getAssignedBonusDescription() {
        return assignedBonusDescription;
    }

    public String getAssignedBonusTitle() {
        return assignedBonusTitle;
    }

    /**
     * Reports only that the section existed, not that any of its fields are non-empty.
     */
    public boolean hasPostCampaignInfo() {
        return hasPostCampaign;
    }

    public String getActionBonusBackgroundUri() {
        return actionBonusBackgroundUri;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public long getEndTimeSeconds() {
        return endTimeSeconds;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public long getStartTimeSeconds() {
        return startTimeSeconds;
    }

    public List<Long> getCampaignStoreIds() {
        return campaignStoreIds;
    }

    public List<CouponFEC> getCoupons() {
        return coupons;
    }

    public Long getCouponsCampaignId() {
        return couponsCampaignId;
    }

    public FlashSale getFlashSale() {
        return flashSale;
    }

    /**
     * Unlike the stores and coupons campaign ids, which are copied as returned, this one is always
     * set by the constructor.
     */
    public Long getFlashSaleCampaignId() {
        return flashSaleCampaignId;
    }

    public String getLegalDescription() {
        return legalDescription;
    }

    public String getPostCampaignPhoneBannerUri() {
        return postCampaignPhoneBannerUri;
    }

    public String getPostCampaignTabletBannerUri() {
        return postCampaignTabletBannerUri;
    }

    public String getPostCampaignDescription() {
        return postCampaignDescription;
    }

    public String getPostCampaignTitle() {
        return postCampaignTitle;
    }

    public String getPreSaleTitle() {
        return preSaleTitle;
    }

    public List<Long> getPrimaryEssentialsStoreIds() {
        return primaryEssentialsStoreIds;
    }

    public Long getStoresCampaignId() {
        return storesCampaignId;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getUnassignedBonusDescription() {
        return unassignedBonusDescription;
    }

    public String getUnassignedBonusTitle() {
        return unassignedBonusTitle;
    }

    public boolean isMobileHeroBanner() {
        return mobileHeroBanner;
    }
}
