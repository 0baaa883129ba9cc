/*
 * Same shape as the services section, but for stores; its title is likewise read from the
 * description key.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SectionSubCategoriesStoresResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val title: String?,
    @SerializedName("subCategories") val subCategories: List<SubCategory>?
)
