/*
 * Keeps each section as a raw Gson JsonObject tree, leaving its parsing to the caller.
 */
package com.jalvator.api.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CategorySectionsResponse(
    @SerializedName("sections")
    val sections: List<JsonObject>?
)
