/*
 * Gson-filled model of a product image entry: a campaign id, store id, item id, type, description
 * and nested BigProductImageImages. Each property has a plain getter and setter. All ids are boxed
 * Longs, so any absent key stays null, and callers that unbox them must check first.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BigProductImageResponse implements Serializable {
    public static final int $stable = 8;
    @SerializedName("campaignId")
    private Long campaignId;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private Long id;
    /**
     * Null when "images" is absent, so callers must check it before calling getBackgroundSP, even
     * though that getter never returns null itself.
     */
    @SerializedName("images")
    private BigProductImageImages images;
    @SerializedName("storeId")
    private Long storeId;
    @SerializedName("type")
    private String type;

    public final Long getCampaignId() {
        return this.campaignId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Long getId() {
        return this.id;
    }

    public final BigProductImageImages getImages() {
        return this.images;
    }

    public final Long getStoreId() {
        return this.storeId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCampaignId(Long l) {
        this.campaignId = l;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setId(Long l) {
        this.id = l;
    }

    public final void setImages(BigProductImageImages bigProductImageImages) {
        this.images = bigProductImageImages;
    }

    public final void setStoreId(Long l) {
        this.storeId = l;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
