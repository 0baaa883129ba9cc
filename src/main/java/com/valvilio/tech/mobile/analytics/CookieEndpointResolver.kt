package com.valvilio.tech.mobile.analytics

import android.content.Context
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil

/**
 * Url the rp cookie is fetched from: the RAT endpoint stored by the RAT tracker factory, else the
 * one in the manifest meta-data.
 */
internal object CookieEndpointResolver {

    fun resolve(context: Context): String =
        PreferencesUtil.getString(context, context.packageName + ".rat.endpoint", "default_endpoint", null)
            ?.takeIf { it.isNotEmpty() }
            ?: AppMetaDataUtil.getRatEndpoint(context)
}
