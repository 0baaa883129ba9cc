/*
 * Declares a single accessor returning the ProductHistoryLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.history.ProductHistoryLocalRepository;

public interface ProductHistoryLocalRepositoryEntryPoint {
    ProductHistoryLocalRepository getProductHistoryLocalRepository();
}
