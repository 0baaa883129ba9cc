/*
 * Gson model pairing a campaign id with the store promotions under the "stores" key; the list
 * getter returns the stored reference, null if the key is absent.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PopularStore {
    public static final int $stable = 8;
    @SerializedName("campaignId")
    private long campaignId;
    @SerializedName("stores")
    private List<StorePromotionResponseFEC> popularStores;

    public final long getCampaignId() {
        return this.campaignId;
    }


    public final List<StorePromotionResponseFEC> getPopularStores() {
        return this.popularStores;
    }

}
