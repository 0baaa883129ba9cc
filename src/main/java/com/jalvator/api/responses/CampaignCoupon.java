/*
 * Base for campaign coupons that adds an optional Gson-mapped image block to Coupon and always
 * reports itself as not a product. getProductImageUrl returns the stored logo path unchanged.
 * CouponImage.getBannerImageUrl instead builds a full URL by prefixing the EndpointManager base
 * image URL.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.api.EndpointManager;
import com.google.gson.annotations.SerializedName;

public abstract class CampaignCoupon extends Coupon {

    @SerializedName("images")
    private CouponImage images;

    public CouponImage getImages() {
        return images;
    }

    public void setImages(CouponImage images) {
        this.images = images;
    }

    @Override
    public boolean isProduct() {
        return false;
    }

    @Override
    public String getProductImageUrl() {
        // A null images block gives null; otherwise the logo path comes back unchanged, with no
        // base URL prepended.
        return (images != null) ? CouponImage.getLargeLogoUrl(images) : null;
    }

    /**
     * Image urls of a campaign coupon.
     */
    public static class CouponImage {
        @SerializedName("largeLogo")
        private String largeLogoUrl;

        @SerializedName("banner-1256x548")
        private String largeBannerUrl;

        public String getBannerImageUrl() {
            // The banner wins over the logo, and null and empty strings both count as missing:
            // banner "" with logo "/l.png" yields base + "/l.png", and if neither is set the
            // result is null.
            if (!TextUtils.isEmpty(largeBannerUrl)) {
                return EndpointManager.getInstance().getBaseImageUrl() + largeBannerUrl;
            } else if (!TextUtils.isEmpty(largeLogoUrl)) {
                return EndpointManager.getInstance().getBaseImageUrl() + largeLogoUrl;
            } else {
                return null;
            }
        }

        /**
         * Reads the private field directly and throws on a null argument, so getProductImageUrl
         * checks for null first.
         */
        public static String getLargeLogoUrl(CouponImage image) {
            return image.largeLogoUrl;
        }
    }
}
