package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * This class is used to get the meta data info which are set in the meta data of the application
 * in which the analytics sdk is integrated.
 *
 * If the meta data key is not set from the application, it returns an empty string.
 */
class AppRatBackend(context: Context) {
    /**
     * Meta-data is read once, at construction. Later calls reuse this bundle.
     */
    private val metaData =
        Util.getApplicationInfo(context).metaData

    fun getRatEndpoint(): String {
        return metaData?.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "") ?: ""
    }
}
