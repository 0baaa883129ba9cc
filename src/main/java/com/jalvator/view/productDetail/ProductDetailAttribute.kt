/*
 * Gson-mapped product attribute: a type, an optional label and its list of selectable options.
 */
package com.jalvator.view.productDetail

import com.google.gson.annotations.SerializedName

data class ProductDetailAttribute(
    @SerializedName("type") val type: String,
    @SerializedName("label") val label: String?,
    @SerializedName("options") val options: List<ProductDetailAttributeOption>
)
