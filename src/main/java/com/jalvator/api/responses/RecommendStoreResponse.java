/*
 * Gson wrapper around the "recommendStores" array of RecommendStore entries.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RecommendStoreResponse {

    @SerializedName("recommendStores")
    private List<RecommendStore> recommendStores;

    /**
     * Returns null when the key was absent from the JSON.
     */
    public final List<RecommendStore> getRecommendStores() {
        return recommendStores;
    }

}
