/*
 * Holds a country, a state and a flag marking that location as regulated, read by Gson.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class LocationStatus(
    @SerializedName("country") val country: String,
    @SerializedName("state") val state: String,
    @SerializedName("isRegulated") val isRegulated: Boolean
)
