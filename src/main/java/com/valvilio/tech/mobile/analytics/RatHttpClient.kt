package com.valvilio.tech.mobile.analytics

import okhttp3.Response

/**
 * Asynchronous HTTP client bound to one endpoint url.
 */
abstract class RatHttpClient {

    abstract fun getAsync(onSuccess: (Response) -> Unit, onFailure: (Exception) -> Unit)

    abstract fun postAsync(content: ByteArray, onSuccess: (Response) -> Unit, onFailure: (Exception) -> Unit)

    fun enqueue(onSuccess: (Response) -> Unit, onFailure: (Exception) -> Unit) = getAsync(onSuccess, onFailure)

    companion object {
        /**
         * @param connectTimeoutMillis a negative value keeps the client's default timeout
         */
        fun create(url: String, retryOnConnectionFailure: Boolean, connectTimeoutMillis: Int): RatHttpClient =
            OkHttpRatClient(url, retryOnConnectionFailure, connectTimeoutMillis)
    }
}
