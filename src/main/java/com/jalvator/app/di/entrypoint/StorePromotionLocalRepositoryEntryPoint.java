/*
 * Declares a single accessor returning the StorePromotionLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.store.promotion.StorePromotionLocalRepository;

public interface StorePromotionLocalRepositoryEntryPoint {
    StorePromotionLocalRepository getStorePromotionLocalRepository();
}
