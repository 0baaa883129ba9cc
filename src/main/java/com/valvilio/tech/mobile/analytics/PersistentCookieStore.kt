/*
 * Wraps another CookieStore and forwards every operation to it, while also mirroring the cookie
 * named rp, together with its URI, into a private SharedPreferences file. The constructor reads
 * that copy back into the delegate, so the rp cookie survives a restart. From Android 12 (API S)
 * the cookie is serialised with Gson through InternalCookie instead of HttpCookie directly. get
 * can leave out the rp and rat_v cookies, depending on filterThirdParty and the request host.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

internal open class PersistentCookieStore constructor(
    private val delegate: CookieStore,
    url: String,
    context: Context,
) : CookieStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()
    private val host: String?
    private var filterThirdParty = true

    init {
        val hostUri = URI.create(url)
        host = hostUri.host

        // Restoring needs both stored keys, so if either is missing nothing is added. A parse or
        // add failure goes to the error handler instead of failing construction.
        prefs.getString(rpCookieKey, null)?.let { encodedCookie ->
            prefs.getString(rpCookieUrlKey, null)?.let { encodedCookieUrl ->
                try {
                    // The same API level test is used in add, so a device reads back the form it
                    // wrote.
                    val cookie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        gson.fromJson(encodedCookie, InternalCookie::class.java).toHttpCookie()
                    } else {
                        gson.fromJson(encodedCookie, HttpCookie::class.java)
                    }
                    delegate.add(URI.create(encodedCookieUrl), cookie)
                } catch (e: Exception) {
                    AnalyticsManager.getErrorHandler()?.invoke(
                        AnalyticsException("Failed to add HTTP Cookie $encodedCookie to the store.", e)
                    )
                }
            }
        }
    }

    // drops the RP and RAT cookies
    private fun filterCookies(cookies: List<HttpCookie>): List<HttpCookie> {
        val filtered = ArrayList<HttpCookie>()
        for (cookie in cookies) {
            val name = cookie.name
            // Names match ignoring case, so cookies named "RP" or "Rat_V" are dropped as well.
            if (!rpCookieName.equals(name, ignoreCase = true) && !"rat_v".equals(name, ignoreCase = true)) {
                filtered.add(cookie)
            }
        }
        return filtered
    }

    override fun add(uri: URI?, cookie: HttpCookie?) {
        cookie?.let {
            // Only the rp cookie is persisted, and each new one overwrites the stored cookie and
            // URI, so at most one survives a restart.
            if (it.name.equals(rpCookieName, ignoreCase = true)) {
                prefs.edit()
                    .putString(rpCookieUrlKey, uri.toString())
                    .putString(
                        rpCookieKey,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            gson.toJson(InternalCookie(it))
                        } else {
                            gson.toJson(it)
                        }
                    )
                    .apply()
            }
        }
        delegate.add(uri, cookie)
    }

    fun setFilterThirdParty(filter: Boolean) {
        this.filterThirdParty = filter
    }

    override fun get(uri: URI?): List<HttpCookie> {
        val list = delegate.get(uri)
        // The delegate's list is returned unchanged when filterThirdParty is true or the URI host
        // equals the configured host. Only with the flag false and another host are rp and rat_v
        // removed.
        return if (filterThirdParty || uri?.host == this.host) list else filterCookies(list)
    }

    override fun getCookies(): List<HttpCookie> {
        return delegate.getCookies()
    }

    override fun getURIs(): List<URI> {
        return delegate.getURIs()
    }

    override fun remove(uri: URI?, cookie: HttpCookie?): Boolean {
        cookie?.let {
            // The persisted copy is erased whenever an rp cookie is removed, whatever the delegate
            // returns.
            if (it.name.equals(rpCookieName, ignoreCase = true)) {
                prefs.edit()
                    .remove(rpCookieKey)
                    .remove(rpCookieUrlKey)
                    .apply()
            }
        }
        return delegate.remove(uri, cookie)
    }

    override fun removeAll(): Boolean {
        // Clears every entry in the preferences file, not only the two rp keys.
        prefs.edit().clear().apply()
        return delegate.removeAll()
    }

    companion object {
        /**
         * Renaming this file or the keys below leaves cookies written under the old names unread.
         */
        const val sharedPref = "rakuten_analytics_cookie_store"
        const val rpCookieKey = "rp_cookie"
        const val rpCookieUrlKey = "rp_cookie_URL"
        const val rpCookieName = "rp"
    }
}
