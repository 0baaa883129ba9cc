/*
 * Gson-mapped option of a product attribute, giving the linked product id, label, optional image
 * URL, price and availability code.
 */
package com.jalvator.view.productDetail

import com.google.gson.annotations.SerializedName

data class ProductDetailAttributeOption(
    @SerializedName("productId") val productId: String,
    @SerializedName("label") val label: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("price") val price: Long,
    @SerializedName("availability") val availability: Int
)
