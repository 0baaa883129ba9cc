/*
 * Gson model that reads the "favorites" and "recommends" arrays as FavoriteStoreFEC lists;
 * getFavoriteStores overrides the parent to return the first, getRecommendStores returns the
 * second, and each is null when its key is absent.
 */
package com.jalvator.api.responses;

import com.jalvator.api.model.FavoriteStoreFEC;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteStoresResponseFEC extends FavoriteStoresResponse {

    @SerializedName("favorites")
    private List<FavoriteStoreFEC> favoriteStores;

    @SerializedName("recommends")
    private List<FavoriteStoreFEC> recommends;

    @Override
    public List<FavoriteStoreFEC> getFavoriteStores() {
        return favoriteStores;
    }

    public List<FavoriteStoreFEC> getRecommendStores() {
        return recommends;
    }

}
