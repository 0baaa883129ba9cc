/*
 * Gson model of a services section whose title is read from the JSON key description.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SectionSubCategoriesServicesResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val title: String?,
    @SerializedName("subCategories") val subCategories: List<SubCategory>?
)
