/*
 * Top-stores counterpart of the same shape; storeIds and the description-backed title may both be
 * null.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SectionTopStoresResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val title: String?,
    @SerializedName("storeIds") val storeIds: List<Long>?
)
