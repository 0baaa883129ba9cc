/*
 * Favorite store read by Gson whose getStoreId override returns the JSON "id" value instead of the
 * parent's.
 */
package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteStoreFEC extends FavoriteStore {

    @SerializedName("id")
    private long storeId;

    @SerializedName("name")
    private String name;

    private long dateAdded;

    @Override
    public long getStoreId() {
        return storeId;
    }
}
