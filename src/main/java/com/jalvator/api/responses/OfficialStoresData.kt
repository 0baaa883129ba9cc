/*
 * A set of official stores with their total count; items defaults to an empty list when the key is
 * missing.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OfficialStoresData(
    @SerializedName("totalCount") val totalCount: Long = 0,
    @SerializedName("items") val items: List<OfficialStoreItem> = emptyList()
) : Serializable
