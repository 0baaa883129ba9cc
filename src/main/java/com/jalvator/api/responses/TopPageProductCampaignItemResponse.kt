/*
 * Gson model for one product in a top-page product campaign; every field is nullable, so a key
 * absent from the JSON leaves that field null.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class TopPageProductCampaignItemResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("imageURL") val imageURL: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("storeId") val storeId: Long?,
    @SerializedName("shoppingTripURL") val shoppingTripURL: String?,
)
