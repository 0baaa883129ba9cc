/*
 * Coupon whose expiry arrives in seconds and which carries prices, a product image and attributes.
 * Prices decide whether it counts as a product. The image URL is the raw largeLogo path, and the
 * score is always 0.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponFEC extends Coupon implements Serializable {

    @SerializedName("expires")
    private long expires;

    @SuppressWarnings({"NotNullFieldNotInitialized", "FieldMayBeStatic"})
    @SerializedName("originalPrice")
    private float originalPrice;

    @SuppressWarnings({"NotNullFieldNotInitialized", "FieldMayBeStatic"})
    @SerializedName("price")
    private float price;

    @SuppressWarnings("NotNullFieldNotInitialized")
    @SerializedName("images")
    private ProductImage images;

    @SerializedName("attributes")
    private AttributesFEC attributes;

    /**
     * Milli-seconds
     */
    @Override
    public long getExpires() {
        // Seconds to milliseconds without a cap, unlike CampaignCouponFEC: 60 gives 60000.
        return expires * 1000;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getPrice() {
        return price;
    }

    public AttributesFEC getAttributes() {
        return attributes;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public boolean isProduct() {
        // Either price being positive makes a product. Price 0 with originalPrice 9.99 is a
        // product, yet hasPrice returns false.
        return (price > 0) || (originalPrice > 0);
    }

    public boolean hasPrice() {
        return this.price > 0;
    }

    @Override
    public String getProductImageUrl() {
        // Null without images; otherwise the raw logo path with no base URL added.
        return (images != null) ? images.largeLogoUrl : null;
    }

    public void setProductImage(ProductImage image) {
        images = image;
    }

    @Override
    public int getScore() {
        return 0;
    }

    @SuppressWarnings({"FieldMayBeStatic", "unused", "NotNullFieldNotInitialized"})
    public static class ProductImage implements Serializable {
        @SerializedName("largeLogo")
        String largeLogoUrl;

        public void setLargeLogoUrl(String largeLogoUrl) {
            this.largeLogoUrl = largeLogoUrl;
        }
    }
}
