/*
 * Serializable Gson model for one main-carousel entry: ids, expiry, images, link and display
 * flags, a Reward and type strings, each with a getter and setter. Every field uses a boxed or
 * reference type, so a key absent from the JSON leaves null rather than 0 or false, and callers
 * must null-check before unboxing.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MainCarouselItem implements Serializable {

    public static final int $stable = 8;
    @SerializedName("campaignId")
    private Long campaignId;

    @SerializedName("expireDate")
    private Long expireDate;

    @SerializedName("groupId")
    private Long groupId;

    @SerializedName("images")
    private MainCarouselImages images;

    @SerializedName("mobileAppUrl")
    private String mobileAppUrl;

    /**
     * For Java serialization of this item to succeed, Reward must be Serializable as well, since
     * this field is not transient.
     */
    @SerializedName("nonTargetReward")
    private Reward nonTargetReward;

    /**
     * Boolean rather than boolean: null means the key was absent, which is distinct from an
     * explicit false.
     */
    @SerializedName("openInWebview")
    private Boolean openInWebview;

    /**
     * Filled from the JSON key "highspend", not from a key named after the field.
     */
    @SerializedName("highspend")
    private Boolean openInterstitial;

    /**
     * Filled from the JSON key "id", so this holds whatever id the component carries.
     */
    @SerializedName("id")
    private Long storeId;

    @SerializedName("type")
    private String type;

    @SerializedName("urlName")
    private String urlName;

    public final Long getCampaignId() {
        return this.campaignId;
    }


    public final Long getExpireDate() {
        return this.expireDate;
    }


    public final Long getGroupId() {
        return this.groupId;
    }


    public final MainCarouselImages getImages() {
        return this.images;
    }

    public final String getMobileAppUrl() {
        return this.mobileAppUrl;
    }


    public final Reward getNonTargetReward() {
        return this.nonTargetReward;
    }

    public final Boolean getOpenInWebview() {
        return this.openInWebview;
    }


    public final Boolean getOpenInterstitial() {
        return this.openInterstitial;
    }

    public final Long getStoreId() {
        return this.storeId;
    }

    public final String getType() {
        return this.type;
    }


    public final String getUrlName() {
        return this.urlName;
    }

    public final void setCampaignId(Long l) {
        this.campaignId = l;
    }

    public final void setExpireDate(Long l) {
        this.expireDate = l;
    }

    public final void setGroupId(Long l) {
        this.groupId = l;
    }

    public final void setImages(MainCarouselImages mainCarouselImages) {
        this.images = mainCarouselImages;
    }

    public final void setMobileAppUrl(String str) {
        this.mobileAppUrl = str;
    }


    public final void setNonTargetReward(Reward reward) {
        this.nonTargetReward = reward;
    }

    public final void setOpenInWebview(Boolean bool) {
        this.openInWebview = bool;
    }

    public final void setOpenInterstitial(Boolean bool) {
        this.openInterstitial = bool;
    }


    public final void setStoreId(Long l) {
        this.storeId = l;
    }

    public final void setType(String str) {
        this.type = str;
    }


    public final void setUrlName(String str) {
        this.urlName = str;
    }
}
