/*
 * Holds the JSON "stores" array as FEC store details; getStoreList returns it as is, null when the
 * key is absent.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

public class StoreDetailListResponseFEC extends StoreDetailListResponse {

    @SerializedName("stores")
    private StoreDetailResponseFEC[] stores;

    @Override
    public StoreDetailResponseFEC[] getStoreList() {
        return stores;
    }
}
