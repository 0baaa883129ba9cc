/*
 * Describes one product in the products list of an AdCampaignResponse.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

/**
 * price and storeId are Long, so JSON numbers beyond the Int range still fit.
 */
data class AdProductResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("imageURL") val imageUrl: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("storeId") val storeId: Long?,
    @SerializedName("shoppingTripURL") val shoppingTripURL: String?
)
