package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign's store as the FEC API sends it: "id" is the store id.
 */
public class StorePromotionResponseFEC extends StorePromotionResponse {
    @SerializedName("id")
    private long storeId;

    @SerializedName("primaryEssential")
    private boolean primaryEssential;

    @Override
    public long getStoreId() {
        return storeId;
    }

    @Override
    public boolean isPrimaryEssential() {
        return primaryEssential;
    }
}
