/*
 * Holds everything the product-detail screen shows. The defaults describe an empty, available
 * product until the interactor supplies real data. Only pointBackText is nullable, so null can be
 * told apart from empty text.
 */
package com.jalvator.view.productDetail.state

data class ProductDetailUIState(
    val imageCarouselUrlList: List<String> = emptyList(),
    val title: String = "",
    val priceText: String = "",
    val isFreeShipping: Boolean = false,
    val productShippingAndConditionDescription: String = "",
    val pointBackText: String? = null,
    val optionGroupList: List<ProductDetailOptionGroup> = emptyList(),
    val longDescription: String = "",
    val storeDescriptionText: String = "",
    val storeImageUrl: String = "",
    val storeCashBackText: String = "",
    val isProductAvailable: Boolean = true,
)
