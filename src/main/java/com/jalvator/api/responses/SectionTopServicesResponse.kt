/*
 * Gson model of a top-services section that lists store ids, with its title read from description.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SectionTopServicesResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val title: String?,
    @SerializedName("storeIds") val storeIds: List<Long>?
)
