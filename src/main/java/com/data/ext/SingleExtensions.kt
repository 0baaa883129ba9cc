/*
 * Unwraps a Retrofit response Single into its body or an error.
 */
package com.data.ext

import io.reactivex.Single
import retrofit2.Response

fun <T> Single<Response<T>>.mapResponse(): Single<T> {
    return flatMap { response ->
        if (response.isSuccessful && response.body() != null) {
            Single.just(response.body())
        } else {
            // Message is the error body text, or null if absent.
            Single.error(Throwable(response.errorBody()?.string()))
        }
    }
}
