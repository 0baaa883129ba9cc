/*
 * Abstract Serializable base for coupon models that Gson fills from JSON. It holds type, id, code,
 * description, store id and scope. Subclasses decide expiry, score, whether the coupon is a
 * product, and its image. isExclusiveOffersCoupon compares the type field against a fixed label.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for coupon details
 */
@SuppressWarnings({"FieldCanBeLocal", "NotNullFieldNotInitialized"})
public abstract class Coupon implements Serializable {

    // Matched exactly and case-sensitively against the type field.
    public static final String TYPE_KEY_EXCLUSIVE_OFFERS = "Exclusive Offers";

    @SerializedName("type")
    private String type;

    @SerializedName("id")
    private long couponId;

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("scope")
    private String scope;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return code;
    }

    public void setCouponCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // The parameter is named type but the value is stored in scope.
    public void setScope(String type) {
        this.scope = type;
    }

    // The subclasses shown all return milliseconds.
    public abstract long getExpires();

    public abstract int getScore();

    public abstract boolean isProduct();

    public abstract String getProductImageUrl();

    public boolean isExclusiveOffersCoupon() {
        // Calling equals on the constant means a null type simply gives false.
        return TYPE_KEY_EXCLUSIVE_OFFERS.equals(this.type);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getScope() {
        return scope;
    }
}
