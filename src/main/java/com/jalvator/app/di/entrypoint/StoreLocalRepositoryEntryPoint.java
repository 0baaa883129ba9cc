/*
 * Declares a single accessor returning the StoreLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.store.StoreLocalRepository;

public interface StoreLocalRepositoryEntryPoint {
    StoreLocalRepository getStoreLocalRepository();
}
