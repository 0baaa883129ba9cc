package com.jalvator.api.responses;

import java.util.List;

/**
 * The member's favorite stores. Each subclass returns a list of its own FavoriteStore subtype.
 */
public abstract class FavoriteStoresResponse {
    @SuppressWarnings("rawtypes")
    public abstract List getFavoriteStores();
}
