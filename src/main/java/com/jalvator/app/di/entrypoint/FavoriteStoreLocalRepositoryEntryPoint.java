/*
 * Declares a single accessor returning the FavoriteStoreLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.favorite.FavoriteStoreLocalRepository;

public interface FavoriteStoreLocalRepositoryEntryPoint {
    FavoriteStoreLocalRepository getFavoriteStoreLocalRepository();
}
