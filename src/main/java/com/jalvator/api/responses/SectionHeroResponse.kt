/*
 * Gson model of a hero section's name, link URL and image URL, all nullable.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SectionHeroResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("imgUrl") val imgUrl: String?
)
