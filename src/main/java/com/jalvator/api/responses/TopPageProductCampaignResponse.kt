/*
 * Gson model for a top-page product campaign: a title, a component id and a nullable list of
 * product items.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class TopPageProductCampaignResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("componentId") val componentId: String?,
    @SerializedName("products") val products: List<TopPageProductCampaignItemResponse>?,
)
