/*
 * Gson wrapper around the list of tabs; the list itself may be null.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class TabsResponse(
    @SerializedName("tabs") val tabs: List<TabItem>?
)
