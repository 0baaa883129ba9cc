/*
 * One category entry with a name, id and count, defaulting to empty or zero.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * It is Serializable so it can be held inside CategoryLevel1Data, which is Serializable too.
 */
data class CategoryLevel1Item(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("count")
    val count: Long = 0
): Serializable
