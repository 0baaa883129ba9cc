/*
 * Builds the top-page ad carousel model from an ad campaign response, looking up each product's
 * store in StoreModelManager for its cash-back text and name. Products missing any required field,
 * or whose store is unknown, are dropped. The whole model is null when no product survives or when
 * the banner image or call-to-action data is absent.
 */
package com.jalvator.mapper

import com.jalvator.api.responses.AdCampaignResponse
import com.jalvator.cache.StoreModelManager
import com.jalvator.model.AdProduct
import com.jalvator.model.AdProductModel
import com.jalvator.util.RebatesCommonHelper
import com.jalvator.util.resolveImageUrl
import com.jalvator.util.resolveSecureApiUrl

object TopPageAdProductCampaignMapper {

    /**
     * Transforms an [AdCampaignResponse] to an [AdProductModel] if the input has at least one product contained within
     */
    fun toAdProductModel(response: AdCampaignResponse): AdProductModel? {
        val responseProducts = response.products?.takeUnless { it.isEmpty() } ?: return null

        // The count runs over all response products, including ones dropped below, so store names
        // show whenever the raw list spans two or more stores. For example, products from stores
        // 1, 1 and 2 give 2.
        val numUniqueStores = responseProducts.mapNotNull { it.storeId }.toSet().size
        val shouldShowStoreName = numUniqueStores > 1

        // Transform each AdProductResponse into a data model, discarding invalid products
        val adProducts = responseProducts.mapNotNull { adProductResponse ->
            val storeId = adProductResponse.storeId ?: return@mapNotNull null
            val storeModel = StoreModelManager.getStoreById(storeId) ?: return@mapNotNull null
            val title = adProductResponse.name ?: return@mapNotNull null
            val imageUrl = adProductResponse.imageUrl ?: return@mapNotNull null
            val price = adProductResponse.price ?: return@mapNotNull null
            val shoppingTripUrl = adProductResponse.shoppingTripURL ?: return@mapNotNull null

            AdProduct(
                id = adProductResponse.id ?: return@mapNotNull null,
                name = title,
                imageUrl = imageUrl.resolveImageUrl(),
                price = RebatesCommonHelper.getPriceAsString(price),
                pointBack = storeModel.cashBackText,
                productUrl = shoppingTripUrl,
                storeName = if (shouldShowStoreName) storeModel.storeName else "",
                storeId = storeId
            )
        }

        if (adProducts.isEmpty()) return null

        val bannerStoreImageUrl = response.bannerStoreImageUrl ?: return null
        val ctaButtonText = response.ctaButton?.buttonText ?: return null
        // ctaButton was already found non-null on the previous line, so it is dereferenced here
        // without a safe call.
        val ctaButtonUrlLink = response.ctaButton.buttonUrlLink ?: return null

        return AdProductModel(
            bannerImageUrl = bannerStoreImageUrl.resolveImageUrl(),
            title = response.title ?: "",
            productList = adProducts,
            buttonText = ctaButtonText,
            buttonUrl = ctaButtonUrlLink.resolveSecureApiUrl()
        )
    }

}
