/*
 * Replaces the stored store promotions with the given server responses, saving each one's store id
 * and essential flag.
 */
package com.jalvator.util

import com.jalvator.api.responses.StorePromotionResponse
import com.jalvator.feature.store.promotion.StorePromotionLocalRepository

object StorePromotionHelper {

    @JvmStatic
    fun updatePromotions(storePromotionResponses: List<StorePromotionResponse>) {
        // Update store promotions
        val storePromotionLocalRepository =
            StorePromotionLocalRepository.getInstance()
        // Clearing first means stores missing from the list drop out, and an empty list leaves no
        // promotions.
        storePromotionLocalRepository.clear()
        storePromotionResponses.forEach {
            storePromotionLocalRepository.save(
                it.storeId,
                it.isPrimaryEssential
            )
        }
    }

}
