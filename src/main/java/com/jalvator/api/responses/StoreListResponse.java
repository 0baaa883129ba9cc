package com.jalvator.api.responses;

/**
 * A list of stores with their rewards.
 */
public abstract class StoreListResponse {
    @SuppressWarnings("rawtypes")
    public abstract StoreRewardResponse[] getStoreList();
}
