/*
 * Holds one selectable option, with its product id and a Long price.
 */
package com.jalvator.view.productDetail.state

data class ProductDetailOption(
    val associatedProductId: String,
    val associatedProductPrice: Long,
    val title: String,
    val imageUrl: String?,
    val subtitle: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
)
