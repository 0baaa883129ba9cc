/*
 * Groups options under a title and an attribute type string.
 */
package com.jalvator.view.productDetail.state

data class ProductDetailOptionGroup(
    val title: String,
    val options: List<ProductDetailOption>,
    val attributeType: String,
)
