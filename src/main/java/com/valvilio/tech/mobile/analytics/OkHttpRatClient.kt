/*
 * Sends analytics traffic to one fixed URL through a single OkHttp client that is built at
 * construction. The client uses the caller's retry setting, an optional connect timeout and a
 * cookie jar over the JVM default CookieHandler. getAsync and postAsync both enqueue their call
 * through the Firebase Performance wrapper, so they return at once. HttpCallback then hands the
 * Response or the Exception to the caller's lambdas.
 */
package com.valvilio.tech.mobile.analytics

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valvilio.tech.mobile.sdkutils.network.HttpCallback
import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class OkHttpRatClient(
    private val url: String,
    retryOnConnectionFailure: Boolean,
    connectTimeoutMillis: Int
) : RatHttpClient() {
    private var client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .retryOnConnectionFailure(retryOnConnectionFailure)
            .cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))

        // A negative value keeps OkHttp's default connect timeout, while zero is passed on and
        // means no timeout in OkHttp.
        if (connectTimeoutMillis >= 0) {
            builder.connectTimeout(connectTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        }

        client = builder.build()
    }

    override fun getAsync(
        onSuccess: (Response) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val request = Request.Builder().url(url).build()
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), HttpCallback(onSuccess, onFailure))
    }

    override fun postAsync(
        content: ByteArray,
        onSuccess: (Response) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val headers = Headers.Builder()
            .add("Date", Date())
            .build()
        // The bytes are sent unchanged; the media type only labels them as UTF-8 text.
        val body: RequestBody = content.toRequestBody("text/plain; charset=UTF-8".toMediaTypeOrNull())
        val request = Request.Builder().url(url).headers(headers).post(body).build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), HttpCallback(onSuccess, onFailure))
    }
}
