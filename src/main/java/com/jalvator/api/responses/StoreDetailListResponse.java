package com.jalvator.api.responses;

/**
 * The details of the requested stores.
 */
public abstract class StoreDetailListResponse {
    public abstract StoreDetailResponse[] getStoreList();
}
