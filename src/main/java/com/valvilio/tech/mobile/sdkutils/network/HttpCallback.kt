/*
 * Bridges OkHttp's Callback to two lambdas on OkHttp's calling thread: an IOException goes to
 * failureCallback and a response to successCallback.
 */
package com.valvilio.tech.mobile.sdkutils.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class HttpCallback(
    private val successCallback: (Response) -> Unit,
    private val failureCallback: (Exception) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        failureCallback.invoke(e)
    }

    /**
     * The response is handed over unclosed, so closing its body falls to successCallback.
     */
    override fun onResponse(call: Call, response: Response) {
        successCallback.invoke(response)
    }
}
