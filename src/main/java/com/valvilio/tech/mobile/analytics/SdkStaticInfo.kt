/*
 * Holds the SDK details, the app info string and the package name, which create reads once from a
 * Context through two StaticInfoUtil helpers.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

internal data class SdkStaticInfo(
    val sdkInfo: Map<String, Any>,
    val appInfo: String,
    val packageName: String
) {
    companion object {
        fun create(context: Context): SdkStaticInfo =
            SdkStaticInfo(
                StaticInfoUtil.sdkInfo(context),
                com.valvilio.tech.mobile.sdkutils.StaticInfoUtil.appInfo(),
                context.packageName
            )
    }
}
