/*
 * Models one ad campaign as parsed by Gson, with its products and its call-to-action button.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a JSON key that is absent leaves its field null.
 */
data class AdCampaignResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("componentId") val componentId: String?,
    @SerializedName("banner_store_image_url") val bannerStoreImageUrl: String?,
    @SerializedName("products") val products: List<AdProductResponse>?,
    @SerializedName("cta_button") val ctaButton: CtaButton?,
)
