/*
 * Gson model of one campaign that implements CampaignResponse mostly as direct field reads.
 * Image-based values go through ViewUtils.isPhoneLayout to choose between two image variants and
 * prefix the EndpointManager base image URL. getCampaignBannerUrl and isMobileHeroBanner apply the
 * same hero-first choice, so a true flag means the returned banner is the hero one. Store
 * promotions are exposed only as ids through getCampaignStoreIds.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.jalvator.util.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignResponseFEC extends CampaignResponse {
    /**
     * Seconds as received; no conversion to milliseconds is applied.
     */
    @SerializedName("expires")
    private long expiresTimeSec;

    @SerializedName("logosOnly")
    private boolean logosOnly;

    @SerializedName("preSale")
    private boolean isPreSale;

    @SerializedName("preSaleTitle")
    private String preSaleTitle;

    @SerializedName("coupons")
    private List<CouponFEC> coupons;

    /**
     * Shares the image type declared in PrimaryCampaignResponseFEC.
     */
    @SerializedName("images")
    private PrimaryCampaignResponseFEC.CampaignResponseImages images;

    @SerializedName("name")
    private String campaignName;

    /**
     * Boxed Long, left null by Gson when the key is absent.
     */
    @SerializedName("couponsCampaignId")
    private Long couponsCampaignId;

    @SerializedName("legalDescription")
    private String legalDescription;

    @SerializedName("stores")
    private List<StorePromotionResponseFEC> stores;

    @SerializedName("flashSaleCoupons")
    private FlashSale flashSale;

    @SerializedName("start")
    private long startTimeSec;

    @SerializedName("termsAndConditions")
    private String termsAndConditions;

    @SerializedName("storesCampaignId")
    private Long storesCampaignId;

    @SerializedName("postCampaign")
    private PostCampaign postCampaign;

    @SerializedName("unassignedTitle")
    private String unassignedStateBonusTitle;

    @SerializedName("unassignedDescription")
    private String unassignedStateBonusDescription;

    @SerializedName("assignedTitle")
    private String assignedStateBonusTitle;

    @SerializedName("assignedDescription")
    private String assignedStateBonusDescription;

    @SerializedName("actionBasedBonusId")
    private long actionBasedBonusId;

    @SerializedName("backgroundUri")
    private String actionBaseBonusBackgroundUri;

    @SerializedName("type")
    private String campaignType;

    @SerializedName("id")
    private long campaignId;

    @Override
    public long getCampaignEndTimeInSeconds() {
        return expiresTimeSec;
    }

    @Override
    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public String getCampaignBannerUrl() {
        if (images != null) {
            // When isPhoneLayout returns true, the TB hero and the ForTablet banner are chosen;
            // otherwise the SP hero and the plain banner are used.
            String heroBanner = ViewUtils.isPhoneLayout() ? images.getHeroBannerTB() : images.getHeroBannerSP();
            String mobileBanner = ViewUtils.isPhoneLayout() ? images.getBannerImageUrlForTablet() : images.getBannerImageUrl();
            // The hero takes precedence, and null and empty both fall through: hero "" with banner
            // "/b.jpg" gives base + "/b.jpg". A null images block or two empty values give null.
            if (!TextUtils.isEmpty(heroBanner)) {
                return EndpointManager.getInstance().getBaseImageUrl() + heroBanner;
            } else if (!TextUtils.isEmpty(mobileBanner)) {
                return EndpointManager.getInstance().getBaseImageUrl() + mobileBanner;
            }
        }
        return null;
    }

    @Override
    public Long getCouponsCampaignId() {
        return couponsCampaignId;
    }

    @Override
    public Long getStoresCampaignId() {
        return storesCampaignId;
    }

    @Override
    public List<CouponFEC> getCoupons() {
        return coupons;
    }

    @Override
    public String getLegalDescription() {
        return legalDescription;
    }

    @Override
    public String getTermAndConditions() {
        return termsAndConditions;
    }

    @Override
    public List<StorePromotionResponse> getStorePromotions() {
        // Always null here, and the stores list is reachable only as ids.
        return null;
    }

    @Override
    public FlashSale getFlashSale() {
        return flashSale;
    }

    @Override
    public long getCampaignStartTimeInSeconds() {
        return startTimeSec;
    }

    @Override
    public List<Long> getPrimaryEssentialsStoreIds() {
        // Fixed null and false values for data this response type doesn't map.
        return null;
    }

    @Override
    public boolean shouldShowISCBRates() {
        return false;
    }

    @Override
    public boolean isPreSale() {
        return isPreSale;
    }

    @Override
    public String getPreSaleTitle() {
        return preSaleTitle;
    }

    @Override
    public PostCampaign getPostCampaign() {
        return postCampaign;
    }

    @Override
    public String getUnassignedStateBonusTitle() {
        return unassignedStateBonusTitle;
    }

    @Override
    public String getUnassignedStateBonusDescription() {
        return unassignedStateBonusDescription;
    }

    @Override
    public String getAssignedStateBonusTitle() {
        return assignedStateBonusTitle;
    }

    @Override
    public String getAssignedStateBonusDescription() {
        return assignedStateBonusDescription;
    }

    @Override
    public long getActionBasedBonusId() {
        return actionBasedBonusId;
    }

    @Override
    public String getActionBaseBonusBackgroundUri() {
        if (!TextUtils.isEmpty(actionBaseBonusBackgroundUri)) {
            // A "/" is inserted between base and path, unlike the banner URLs: "bg.png" becomes
            // base + "/bg.png". Null or empty input is returned unchanged.
            return EndpointManager.getInstance().getBaseImageUrl() + "/" + actionBaseBonusBackgroundUri;
        }
        return actionBaseBonusBackgroundUri;
    }

    @Override
    public List<Long> getCampaignStoreIds() {
        // Returns null, not an empty list, when there are no stores; otherwise it returns one id
        // per store in list order, keeping duplicates.
        List<Long> storeIds = null;
        if (stores != null && stores.size() > 0) {
            storeIds = new ArrayList<>();
            for (StorePromotionResponseFEC strRsp : stores) {
                storeIds.add(strRsp.getStoreId());
            }
        }
        return storeIds;
    }

    @Override
    public boolean isShowLogosOnly() {
        return logosOnly;
    }

    @Override
    public boolean isMobileHeroBanner() {
        if (images != null) {
            String heroBanner = ViewUtils.isPhoneLayout() ? images.getHeroBannerTB() : images.getHeroBannerSP();
            String mobileBanner = ViewUtils.isPhoneLayout() ? images.getBannerImageUrlForTablet() : images.getBannerImageUrl();
            // Only the hero variant decides the result, matching the first branch of
            // getCampaignBannerUrl.
            if (!TextUtils.isEmpty(heroBanner)) {
                return true;
            }
        }
        return false;
    }
}
