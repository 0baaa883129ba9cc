/*
 * Holds the JSON "stores" array as FEC store rewards; getStoreList returns it as is, null when the
 * key is absent.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class StoreListResponseFEC extends StoreListResponse {

    @SerializedName("stores")
    private StoreRewardResponseFEC[] stores;

    @Override
    public StoreRewardResponseFEC[] getStoreList() {
        return stores;
    }
}
