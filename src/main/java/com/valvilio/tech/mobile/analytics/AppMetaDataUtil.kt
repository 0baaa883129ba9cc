/*
 * Reads the endpoint from the app's manifest meta data, falling back to a built-in URL when it is
 * empty.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

internal object AppMetaDataUtil {
    fun getRatEndpoint(context: Context): String {
        val endpoint = AppRatBackend(context).getRatEndpoint()
        return if (endpoint.isEmpty()) "https://rat.analytics.example/" else endpoint
    }
}
