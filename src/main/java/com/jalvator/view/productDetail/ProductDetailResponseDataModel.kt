package com.jalvator.view.productDetail

import com.google.gson.annotations.SerializedName

/**
 * A data model class to parse product detail response data.
 */
data class ProductDetailResponseDataModel(
    @SerializedName("gspRequestId") val gspRequestId: String,
    @SerializedName("itemGroupId") val itemGroupId: String,
    @SerializedName("storeId") val storeId: Long,
    @SerializedName("productId") val productId: String,
    @SerializedName("variation") val variation: String,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Long,
    @SerializedName("salePrice") val salePrice: Long?,
    @SerializedName("availability") val availability: Int,
    @SerializedName("shoppingUrl") val shoppingUrl: String,
    @SerializedName("skuNumber") val skuNumber: String,
    @SerializedName("description") val description: String,
    @SerializedName("longDescription") val longDescription: String?,
    @SerializedName("categories") val categories: List<String>,
    @SerializedName("condition") val condition: Int,
    @SerializedName("shippingFeeDescription") val shippingFeeDescription: String?,
    @SerializedName("isFreeShipping") val isFreeShipping: Boolean,
    @SerializedName("imageUrls") val imageUrls: List<String>,
    @SerializedName("attributes") val attributes: List<ProductDetailAttribute>,
    @SerializedName("selectedVariant") val selectedVariant: List<String>?,
    @SerializedName("categoryId") val categoryId: String?)
