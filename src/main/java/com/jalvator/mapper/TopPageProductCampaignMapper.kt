/*
 * Builds the top-page product carousel view state from a campaign response. Each product becomes
 * an item priced via RebatesCommonHelper and labelled with its store's cash-back text from
 * StoreModelManager. Products lacking a store, name, image URL, price or shopping trip URL, or
 * whose store is unknown, are skipped.
 */
package com.jalvator.mapper

import com.jalvator.api.responses.TopPageProductCampaignResponse
import com.jalvator.cache.StoreModelManager
import com.jalvator.model.TopPageProductCampaignCarouselItemViewState
import com.jalvator.model.TopPageProductCampaignCarouselViewState
import com.jalvator.util.RebatesCommonHelper
import com.jalvator.util.resolveImageUrl

object TopPageProductCampaignMapper {

    /**
     * Transforms a [TopPageProductCampaignResponse] to a [TopPageProductCampaignCarouselViewState] if the input has at least one product contained within
     */
    fun toCarouselViewState(response: TopPageProductCampaignResponse): TopPageProductCampaignCarouselViewState? {
        // A null or empty product list returns null right away, before any store lookup.
        val responseProducts = response.products?.takeUnless { it.isEmpty() } ?: return null

        // Transform each TopPageProductCampaignItemResponse into a view state, discarding invalid products
        val carouselItems = responseProducts.mapNotNull { product ->
            val storeId = product.storeId ?: return@mapNotNull null
            val storeModel = StoreModelManager.getStoreById(storeId) ?: return@mapNotNull null
            val title = product.name ?: return@mapNotNull null
            val imageUrl = product.imageURL ?: return@mapNotNull null
            val price = product.price ?: return@mapNotNull null
            val shoppingTripUrl = product.shoppingTripURL ?: return@mapNotNull null

            TopPageProductCampaignCarouselItemViewState(
                name = title,
                imageUrl = imageUrl.resolveImageUrl(),
                price = RebatesCommonHelper.getPriceAsString(price),
                pointBackText = storeModel.cashBackText,
                url = shoppingTripUrl,
                storeId = storeId
            )
        }

        // The result is also null when every product was skipped, so callers get either null or a
        // carousel with at least one item. A missing title becomes an empty string.
        if (carouselItems.isEmpty()) return null

        return TopPageProductCampaignCarouselViewState(
            title = response.title ?: "",
            items = carouselItems
        )
    }

}
