/*
 * Turns a JPProduct from search results into the SearchResultProductUIState that a result row
 * shows, joining product fields with the store that StoreModelManager returns for the storeId.
 * Price, shipping type and condition go through the helper functions below, which turn raw values
 * into display strings. When a store is found, it supplies the cash-back text, the logo URL and
 * the point-icon flag.
 */
package com.jalvator.util.mapper

import com.jalvator.R
import com.jalvator.api.responses.JPProduct
import com.jalvator.cache.StoreModelManager
import com.jalvator.constants.ProductCondition
import com.jalvator.constants.ShippingFeeType
import com.jalvator.util.StringHelper
import com.jalvator.view.searchResult.product.SearchResultProductUIState
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object SearchResultProductMapper {
    fun toUiState(item: JPProduct): SearchResultProductUIState {
        val id = if (item.storeId > 0) item.storeId else item.storeId
        val store = StoreModelManager.getStoreById(id)

        // Reads the store's reward state up front; the result is not used
        store?.let {
            if (it.isCashBackAvailable) it.isUnavailable
            it.getRewardText()
        }

        // If no store is found, cashBackText and storeImageUrl are null and the point icon is
        // hidden. The icon shows only when cash back is available and the store is not marked
        // unavailable.
        return SearchResultProductUIState(
            name = item.name.orEmpty(),
            priceText = formatDisplayPrice(item.productPrice, item.salePrice),
            productImageUrl = item.image,
            shippingFeeText = shippingFeeLabel(ShippingFeeType.fromValue(item.shippingFeeType)),
            isShippingFeeFree = ShippingFeeType.fromValue(item.shippingFeeType) == ShippingFeeType.FREE,
            shouldShowPointIcon = store?.let { it.isCashBackAvailable && !it.isUnavailable }?:false,
            cashBackText = store?.getRewardText(),
            storeImageUrl = store?.getBestImageUrl(),
            productConditionText = conditionLabel(ProductCondition.fromValue(item.condition)),
            isSalePrice = item.salePrice != null,
        )
    }

    fun conditionLabel(condition: ProductCondition): String = when (condition) {
        // NEW maps to an empty string, so only refurbished and used items get a condition label.
        ProductCondition.NEW -> ""
        ProductCondition.REFURBISHED -> StringHelper.getString(R.string.search_result_product_condition_refurbished)
        ProductCondition.USED -> StringHelper.getString(R.string.search_result_product_condition_used)
    }


    fun formatGroupedNumber(value: Long): String {
        // The grouping separator is forced to a comma whatever the default locale is, so 1234567
        // becomes "1,234,567".
        val symbols = DecimalFormatSymbols(Locale.getDefault()).apply {
            groupingSeparator = ','
        }
        return DecimalFormat("#,###", symbols).format(value)
    }

    fun formatPriceString(productPrice: String?): String {
        return try {
            DecimalFormat("#,##0").format(productPrice?.toDouble()).toString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * A non-null sale price wins and the price string is ignored: salePrice 9800 gives "9,800"
     * even when productPrice is "12000". The same null check sets isSalePrice in toUiState.
     */
    fun formatDisplayPrice(productPrice: String?, salePrice: Long?): String =
        salePrice?.let { formatGroupedNumber(it) } ?: formatPriceString(productPrice)

    fun shippingFeeLabel(type: ShippingFeeType?): String = when (type) {
        ShippingFeeType.FREE -> StringHelper.getString(R.string.search_result_shipping_free)
        ShippingFeeType.ADDITIONAL_FEE -> StringHelper.getString(R.string.search_result_shipping_additional)
        ShippingFeeType.FIXED_FEE -> StringHelper.getString(R.string.search_result_shipping_fixed)
        // A null type gives an empty label, and toUiState then also reports shipping as not free.
        null -> ""
    }

}
