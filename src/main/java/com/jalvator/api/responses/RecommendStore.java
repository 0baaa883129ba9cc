/*
 * Read-only Gson model of one recommended store, with its numeric id, a long "date" value and a
 * name.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public final class RecommendStore {
    @SerializedName("storeId")
    private long storeId;
    @SerializedName("date")
    private long date;
    @SerializedName("storeName")
    private final String storeName;

    /**
     * storeName is final, so this constructor must assign it, and it starts as an empty string
     * rather than null.
     */
    public RecommendStore() {
        storeName = "";
    }

    /**
     * Recommend shop ID.
     */

    public final long getStoreId() {
        return storeId;
    }

    /**
     * Returns the raw long read from the "date" key, with no conversion.
     */
    public final long getDateTime() {
        return date;
    }

    /**
     * Name for the recommended shop.
     */

    public final String getStoreName() {
        return storeName;
    }

}
