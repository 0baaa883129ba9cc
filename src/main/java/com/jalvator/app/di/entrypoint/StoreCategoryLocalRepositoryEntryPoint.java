/*
 * Declares a single accessor returning the StoreCategoryLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.category.store.StoreCategoryLocalRepository;

public interface StoreCategoryLocalRepositoryEntryPoint {
    StoreCategoryLocalRepository getStoreCategoryLocalRepository();
}
