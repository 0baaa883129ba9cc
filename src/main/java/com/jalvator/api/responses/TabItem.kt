/*
 * One tab as sent in the reply: its id, title and componentId, all nullable strings.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class TabItem(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("componentId") val componentId: String?
)
