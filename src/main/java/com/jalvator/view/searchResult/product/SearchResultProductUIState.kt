/*
 * Immutable display data for one search-result product card: preformatted texts, nullable image
 * and cash-back values, and flags, with shipping-free and sale-price defaulting to false.
 */
package com.jalvator.view.searchResult.product

data class SearchResultProductUIState(
    val name: String,
    val priceText: String,
    val productImageUrl: String?,
    val shippingFeeText: String,
    val isShippingFeeFree: Boolean = false,
    val productConditionText: String,
    val shouldShowPointIcon: Boolean,
    val cashBackText: String?,
    val storeImageUrl: String?,
    val isSalePrice: Boolean = false
)
