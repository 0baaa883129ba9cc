/*
 * Resolves relative paths against the image or secure API base URL from EndpointManager; the
 * matching base URL must be set or !! throws.
 */
@file:JvmName("UrlHelperKt")

package com.jalvator.util

import com.jalvator.api.EndpointManager

fun String.resolveImageUrl(): String {
    val imagesBaseUrl = EndpointManager.getInstance().baseImageUrl
    return UrlHelper.resolveUrl(imagesBaseUrl!!, this) ?: this
}

fun String.resolveSecureApiUrl(): String {
    val secureApiBaseUrl = EndpointManager.getInstance().jalvatorSecureApi
    return UrlHelper.resolveUrl(secureApiBaseUrl!!, this) ?: this
}
