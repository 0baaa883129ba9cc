/*
 * Checks whether a URL string has both a scheme and a host, and resolves relative paths against a
 * base URL; absolute URLs come back unchanged.
 */
package com.jalvator.util

import android.net.Uri

object UrlHelper {

    fun isAbsoluteUrl(urlString: String?): Boolean {
        if (urlString == null) {
            return false
        }

        try {
            val uri = Uri.parse(urlString)

            val scheme = uri.scheme
            if (scheme == null || scheme.isEmpty()) return false

            val host = uri.host
            return !(host == null || host.isEmpty())
        } catch (ignored: Exception) {
            return false
        }

    }

    fun resolveUrl(baseUrl: String, urlString: String?): String? {
        if (urlString == null) {
            return null
        }

        return if (isAbsoluteUrl(urlString)) {
            urlString
        } else {
            val uri = Uri.parse(baseUrl)
            val urlBuilder = uri.buildUpon()
            urlBuilder.appendEncodedPath(urlString)
            urlBuilder.build().toString()
        }

    }
}
