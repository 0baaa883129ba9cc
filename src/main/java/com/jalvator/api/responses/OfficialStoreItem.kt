/*
 * One store entry; the defaults give an empty name and zero id and count when keys are missing.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OfficialStoreItem(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: Long = 0,
    @SerializedName("count") val count: Long = 0
) : Serializable
