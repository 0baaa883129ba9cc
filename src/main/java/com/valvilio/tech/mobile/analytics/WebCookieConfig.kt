package com.valvilio.tech.mobile.analytics

/**
 * Where the analytics uid cookie is set for WebViews.
 */
interface WebCookieConfig {
    fun getDomain(): String?
}
