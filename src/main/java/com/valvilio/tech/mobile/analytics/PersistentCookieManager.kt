package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

internal class PersistentCookieManager(
    url: String,
    context: Context,
    cookieHandler: CookieHandler? = CookieHandler.getDefault()
) : CookieManager(
    PersistentCookieStore(
        // Wrapping the cookie store of the given CookieHandler, or of a new CookieManager otherwise
        // All cookies are passed to that store, the RP cookie is persisted as well
        (cookieHandler as? CookieManager ?: CookieManager()).cookieStore,
        url,
        context
    ),
    CookiePolicy.ACCEPT_ORIGINAL_SERVER
)
