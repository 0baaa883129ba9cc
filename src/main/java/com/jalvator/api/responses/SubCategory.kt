/*
 * One subcategory from a section reply: its Gson-bound id, name and store ids, each possibly null.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class SubCategory(
    @SerializedName("categoryId") val categoryId: Int?,
    @SerializedName("categoryName") val categoryName: String?,
    @SerializedName("storeIds") val storeIds: List<Long>?
)
