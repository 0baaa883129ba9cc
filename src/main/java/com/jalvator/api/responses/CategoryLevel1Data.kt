/*
 * Pairs a total count with a list of CategoryLevel1Item entries.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CategoryLevel1Data(
    @SerializedName("totalCount")
    val totalCount: Long = 0,
    @SerializedName("items")
    val items: List<CategoryLevel1Item> = emptyList()
): Serializable
