package com.jalvator.api.responses;

/**
 * One store taking part in a campaign promotion.
 */
public abstract class StorePromotionResponse {
    public abstract long getStoreId();

    public abstract boolean isPrimaryEssential();
}
