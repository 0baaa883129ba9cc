package com.jalvator.api.responses;

/**
 * The ids of stores similar to a given store.
 */
public abstract class SimilarStoresResponse {
    public abstract boolean hasSimilarStores();

    public abstract long[] getSimilarStores();
}
