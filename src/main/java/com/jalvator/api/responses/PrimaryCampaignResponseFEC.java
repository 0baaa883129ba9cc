/*
 * Gson model that implements PrimaryCampaignResponse from a "campaigns" array, using only its
 * first Campaign. Each override first calls hasPromotions and, when the list is present and
 * non-empty, delegates to campaigns.get(0); otherwise it returns null, 0, 0L or false. Campaign
 * copies its stores and coupons into fresh lists typed as the parent types. CampaignResponseImages
 * maps the sized banner keys to URLs.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.util.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCampaignResponseFEC extends PrimaryCampaignResponse {

    public static class Campaign {
        @SerializedName("id")
        private int campaignId;

        @SerializedName("name")
        private String campaignName;

        @SerializedName("urlName")
        private String urlName;

        @SerializedName("type")
        private String campaignType;

        @SerializedName("storesCampaignId")
        private long storesCampaignId;

        @SerializedName("couponsCampaignId")
        private long couponsCampaignId;

        @SerializedName("openInWebview")
        private boolean openInWebview;

        @SerializedName("expires")
        private long expiresTimeSec;

        @SerializedName("start")
        private long startTimeSec;

        private CampaignResponseImages images;

        private List<StorePromotionResponseFEC> stores;

        private List<CampaignCouponFEC> coupons;

        @SerializedName("flashSaleCoupons")
        private FlashSale flashSale;

        public int getCampaignId() {
            return campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getCampaignUrlName() {
            return urlName;
        }

        public boolean isOpenInWebwiew() {
            return openInWebview;
        }

        public FlashSale getFlashSale() {
            return flashSale;
        }

        /**
         * Copies into a new ArrayList so the FEC-typed list can be returned as
         * List<StorePromotionResponse>, which generics would not allow directly. The result is
         * never null: an absent stores key yields an empty list, and changes to the returned list
         * do not touch the stored one.
         */
        public List<StorePromotionResponse> getStorePromotions() {
            List<StorePromotionResponse> campaignStorePromotions = new ArrayList<>();

            if (stores != null) {
                campaignStorePromotions.addAll(stores);
            }

            return campaignStorePromotions;
        }

        /**
         * Same copy pattern as getStorePromotions, so a missing coupons key gives an empty list
         * rather than null.
         */
        public List<CampaignCoupon> getCoupons() {
            List<CampaignCoupon> campaignCoupons = new ArrayList<>();

            if (coupons != null) {
                campaignCoupons.addAll(coupons);
            }

            return campaignCoupons;
        }

        public long getCouponsCampaignId() {
            return couponsCampaignId;
        }

        public long getStoresCampaignId() {
            return storesCampaignId;
        }

        public CampaignResponseImages getImages() {
            return images;
        }
    }

    public static class CampaignResponseImages {

        @SerializedName("mobileBackground-590x264")
        private String bannerUrl;

        @SerializedName("mobileBackground-1180x528")
        private String bannerUrlTablet;

        @SerializedName("mobileBackground-320x100")
        private String heroBannerSP;

        @SerializedName("mobileBackground-640x200")
        private String heroBannerTB;

        public String getBannerImageUrl() {
            return bannerUrl;
        }

        public String getBannerImageUrlForTablet() {
            return bannerUrlTablet;
        }

        public String getHeroBannerSP() { return heroBannerSP; }

        public String getHeroBannerTB() { return heroBannerTB; }
    }

    private List<Campaign> campaigns;


    /**
     * Guards every get(0) below against a null or empty list, either of which would otherwise
     * throw.
     */
    private boolean hasPromotions() {
        return campaigns != null && !campaigns.isEmpty();
    }

    @Override
    public String getBannerImageUrl() {
        if (hasPromotions()) {
            CampaignResponseImages responseImages = campaigns.get(0).getImages();
            if (responseImages != null) {
                // On a phone layout, the 1180x528 URL is returned if it is non-empty; in every
                // other case the 590x264 URL is returned, which may be null. A null images object
                // returns null.
                return ViewUtils.isPhoneLayout() && !TextUtils.isEmpty(responseImages.getBannerImageUrlForTablet()) ?
                        responseImages.getBannerImageUrlForTablet() :
                        responseImages.getBannerImageUrl();
            }
        }

        return null;
    }
    @Override
    public long getCampaignId() {
        // The int id widens to long; 0 means there is no campaign.
        return hasPromotions() ? campaigns.get(0).getCampaignId() : 0;
    }

    @Override
    public String getCampaignName() {
        return hasPromotions() ? campaigns.get(0).getCampaignName() : null;
    }

    @Override
    public String getCampaignUrlName() {
        return hasPromotions() ? campaigns.get(0).getCampaignUrlName() : null;
    }

    @Override
    public List<CampaignCoupon> getCoupons() {
        // Null when there are no campaigns, but an empty list when the first campaign has no
        // coupons, so callers see two different empty cases.
        return hasPromotions() ? campaigns.get(0).getCoupons() : null;
    }

    @Override
    public Long getCouponsCampaignId() {
        // The primitive long is boxed, so this never returns null; 0L stands for no campaign or a
        // missing key.
        return hasPromotions() ? campaigns.get(0).getCouponsCampaignId() : 0L;
    }

    @Override
    public Long getStoresCampaignId() {
        return hasPromotions() ? campaigns.get(0).getStoresCampaignId() : 0L;
    }

    @Override
    public List<StorePromotionResponse> getStorePromotions() {
        return hasPromotions() ? campaigns.get(0).getStorePromotions() : null;
    }

    @Override
    public boolean isOpenInWebwiew() {
        // The && short-circuits, so get(0) runs only after hasPromotions returns true.
        return hasPromotions() && campaigns.get(0).isOpenInWebwiew();
    }

    @Override
    public FlashSale getFlashSale() {
        return hasPromotions() ? campaigns.get(0).getFlashSale() : null;
    }
}
