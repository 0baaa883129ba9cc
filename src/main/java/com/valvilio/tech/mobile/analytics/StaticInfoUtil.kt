package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * The analytics SDK modules in the app, with their versions ("rsdks" of the install event).
 */
object StaticInfoUtil {

    fun sdkInfo(context: Context): Map<String, Any> = mapOf("analytics" to "9.3.1")
}
