package com.valvilio.tech.mobile.sdkutils

import android.os.Build
import org.json.JSONObject

/**
 * The platform the app runs on, as a JSON string ("app_info" of the install event).
 */
object StaticInfoUtil {

    fun appInfo(): String = JSONObject()
        .put("platform", "Android")
        .put("os_version", Build.VERSION.RELEASE)
        .put("sdk_int", Build.VERSION.SDK_INT)
        .put("manufacturer", Build.MANUFACTURER)
        .put("model", Build.MODEL)
        .toString()
}
