package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie

/**
 * Implements the functionalities required to extract an `rp` cookie from the current
 * thread context provider.
 */
abstract class RpCookieFetcher {

    /**
     * The [RpCookieStore] of this RpCookieManager.
     */
    internal abstract val cookieStore: PersistentCookieStore

    /**
     * Retrieves the `rp` cookie whenever it is available.
     * @param callback the callback to be executed when the cookie is fetched.
     * @param errorCallback passes the reason when any errors occur when fetching the cookie
     */
    abstract fun fetchCookie(callback: (HttpCookie?) -> Unit, errorCallback: ((Exception) -> Unit)?)

    /**
     * Returns a shared instance: the same url reuses it, and a different url replaces it.
     */
    companion object {
        /**
         * Create a instance of the current RpCookieFetcher implementation.
         * @param context the context of your app.
         * @param url required for jar of the cookies
         */
        fun create(context: Context?, url: String): RpCookieFetcher = RealRpCookieFetcher.create(context, url)
    }
}
