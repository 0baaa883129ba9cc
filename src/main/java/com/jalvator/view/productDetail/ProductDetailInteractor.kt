/*
 * Turns a product detail response into the UI state for the product detail screen. createUiState
 * is the only public entry point. It looks up the store by the response's storeId, then fills each
 * state field, using private builders for the option groups, the shipping-and-condition line and
 * the store image. A missing store leaves the store-derived fields null or empty instead of
 * failing.
 */
package com.jalvator.view.productDetail

import com.jalvator.R
import com.jalvator.cache.StoreModelManager
import com.jalvator.constants.ProductAvailability
import com.jalvator.constants.ProductCondition
import com.jalvator.data.StoreModel
import com.jalvator.util.ProductDetailHelper
import com.jalvator.util.ResourceProvider
import com.jalvator.util.StringHelper
import com.jalvator.view.productDetail.state.ProductDetailOption
import com.jalvator.view.productDetail.state.ProductDetailOptionGroup
import com.jalvator.view.productDetail.state.ProductDetailUIState
import javax.inject.Inject

class ProductDetailInteractor @Inject constructor(
    private val stringHelper: StringHelper,
    private val productDetailHelper: ProductDetailHelper,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Unavailable options get the out-of-stock string with no price. Available options get the
     * "available now" string, filled with the formatted option price.
     */
    private fun getAvailabilityText(option: ProductDetailAttributeOption): String {
        val isAvailable = ProductAvailability.isAvailable(option.availability)
        return if (!isAvailable) {
            resourceProvider.getFormattedString(R.string.product_detail_currently_out_of_stock)
        } else {
            resourceProvider.getFormattedString(R.string.product_detail_available_now, productDetailHelper.formatNumber(option.price))
        }
    }

    /**
     * Builds one group per attribute, in response order. In each group only the first option
     * starts selected. Unavailable options are still listed but disabled.
     */
    private fun buildOptionGroups(model: ProductDetailResponseDataModel): List<ProductDetailOptionGroup> {
        return model.attributes.map { attribute ->
            // Label of the first option, shown as the initially selected value
            var defaultLabel: String? = null
            // mapIndexed runs in order, so defaultLabel is set from index 0 before the group title
            // below reads it. An attribute with no options leaves it null.
            val options = attribute.options.mapIndexed { index, attributeOption ->
                if (index == 0) defaultLabel = attributeOption.label
                ProductDetailOption(
                    associatedProductId = attributeOption.productId,
                    associatedProductPrice = attributeOption.price,
                    title = attributeOption.label,
                    imageUrl = attributeOption.imageUrl,
                    subtitle = getAvailabilityText(attributeOption),
                    isSelected = index == 0,
                    isEnabled = ProductAvailability.isAvailable(attributeOption.availability),
                )
            }
            // The group title joins the attribute label and the first option's label. Either one
            // becomes an empty string when missing.
            ProductDetailOptionGroup(
                title = resourceProvider.getFormattedString(
                    R.string.product_detail_attribute_type_with_value,
                    attribute.label.orEmpty(),
                    defaultLabel.orEmpty()
                ),
                options = options,
                attributeType = attribute.type
            )
        }
    }

    private fun getConditionText(condition: ProductCondition): String {
        return when (condition) {
            // New products get no condition label, so buildProductTitle leaves out the condition
            // part.
            ProductCondition.NEW -> ""
            ProductCondition.REFURBISHED -> {
                resourceProvider.getFormattedString(R.string.product_detail_refurbished_text)
            }
            ProductCondition.USED -> {
                resourceProvider.getFormattedString(R.string.product_detail_used_text)
            }
        }
    }

    /**
     * Makes sure the carousel always gets at least one entry. An empty list becomes a single empty
     * URL, and a non-empty list is returned unchanged.
     */
    private fun List<String>.withDefaultIfEmpty(): List<String> = if (isEmpty()) listOf("") else this

    fun createUiState(productDetailResponseDataModel: ProductDetailResponseDataModel): ProductDetailUIState {
        val storeId = productDetailResponseDataModel.storeId
        // The lookup result is nullable. When no store matches, the store-derived fields below
        // become null or empty text.
        val store = StoreModelManager.getStoreById(storeId)
        // pointBackText and storeCashBackText both come from the store's reward text, but only
        // storeCashBackText falls back to an empty string.
        return ProductDetailUIState(
            imageCarouselUrlList = productDetailResponseDataModel.imageUrls.withDefaultIfEmpty(),
            title = productDetailResponseDataModel.name,
            priceText = productDetailHelper.formatNumberOrFallback(
                productDetailResponseDataModel.price,
                productDetailResponseDataModel.salePrice
            ).orEmpty(),
            isFreeShipping = productDetailResponseDataModel.isFreeShipping,
            productShippingAndConditionDescription = buildProductTitle(productDetailResponseDataModel).orEmpty(),
            pointBackText = store?.rewardText,
            optionGroupList = buildOptionGroups(productDetailResponseDataModel),
            longDescription = productDetailResponseDataModel.longDescription.orEmpty(),
            storeDescriptionText = stringHelper.getFormattedString(R.string.product_detail_shop_from, store?.storeName),
            storeImageUrl = getStoreDescription(store).orEmpty(),
            storeCashBackText = store?.rewardText.orEmpty(),
            isProductAvailable = ProductAvailability.isAvailable(productDetailResponseDataModel.availability),
        )
    }

    /**
     * Handles four cases. If shipping and condition text are both non-empty, the combined format
     * string is used. Otherwise the one that is non-empty is returned, and if neither is, an empty
     * string. For example, a condition that maps to NEW plus a shipping description gives just
     * that description.
     */
    private fun buildProductTitle(model: ProductDetailResponseDataModel): String? {
        val shippingDescription = model.shippingFeeDescription
        val conditionText = getConditionText(ProductCondition.fromValue(model.condition))
        return if (shippingDescription?.isEmpty() == false && conditionText.isNotEmpty()) {
            resourceProvider.getFormattedString(
                R.string.product_detail_free_shipping_and_refurbished,
                shippingDescription,
                conditionText
            )
        } else if (shippingDescription?.isNotEmpty() == true) {
            shippingDescription
        } else if (conditionText.isNotEmpty()) {
            conditionText
        } else {
            ""
        }
    }

    private fun getStoreDescription(model: StoreModel?): String? {
        // A null or empty icon path switches to bestImageUrl; otherwise iconUrl is used. A null
        // store gives null in both branches.
        return if (model?.iconPath.isNullOrEmpty()) {
            model?.bestImageUrl
        } else {
            model?.iconUrl
        }
    }
}
