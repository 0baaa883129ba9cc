package com.jalvator.api.model;

/**
 * A store the member marked as a favorite.
 */
public abstract class FavoriteStore {
    public abstract long getStoreId();
}
