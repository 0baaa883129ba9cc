/*
 * Binds the JSON keys campaignId and tabName into a data class through Gson.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("campaignId") var campaignId: Long,
    @SerializedName("tabName") var tabName: String
)
