/*
 * Declares a single accessor returning the StoreHistoryLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.history.StoreHistoryLocalRepository;

public interface StoreHistoryLocalRepositoryEntryPoint {
    StoreHistoryLocalRepository getStoreHistoryLocalRepository();
}
