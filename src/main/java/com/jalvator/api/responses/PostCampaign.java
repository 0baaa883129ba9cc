/*
 * Serializable Gson model of a post-campaign's title, description and promotion list title. It
 * also holds one PostCampaignBanner read from the "banners" key, a single object rather than a
 * list. Serializing works because PostCampaignBanner is Serializable too.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PostCampaign implements Serializable {
    public static final int $stable = 0;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("banners")
    private PostCampaignBanner banners;
    @SerializedName("promotionListTitle")
    private String promotionListTitle;

    public final String getTitle() {
        return this.title;
    }
    public final String getDescription() {
        return this.description;
    }
    public final PostCampaignBanner getPostCampaignBanner() {
        return this.banners;
    }

    public final String getPromotionListTitle() {
        return this.promotionListTitle;
    }
}
