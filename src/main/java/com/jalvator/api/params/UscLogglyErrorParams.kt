package com.jalvator.api.params

import com.google.gson.annotations.SerializedName

/**
 * Error details for the Loggly error log.
 * [eventTime] -> [String]
 * [errorName] -> [String]
 * [errorCode] -> [String]
 * [userId] -> [String]
 * [userAgent] -> User Agent string
 * [request] -> [String]
 * [tenant] -> Tenant Code
 * [errorMessage] -> Error message
*/
data class UscLogglyErrorParams(
    @SerializedName("EventTime") private val eventTime: String,
    @SerializedName("ErrorName") private val errorName: String,
    @SerializedName("ErrorCode") private val errorCode: String,
    @SerializedName("UserID") private val userId: String,
    @SerializedName("UserAgent") private val userAgent: String
) {
    /**
     * These stay null until setExtraParams runs. Gson omits null fields by default, so they are
     * absent from the JSON.
     */
    @SerializedName("Request") private var request: String? = null
    @SerializedName("Tenant") private var tenant: String? = null
    @SerializedName("Message") private var errorMessage: String? = null

    /**
     * Only request may be null here.
     */
    fun setExtraParams(request: String?, tenant: String, errorMessage: String){
        this.request = request
        this.tenant = tenant
        this.errorMessage = errorMessage
    }
}
