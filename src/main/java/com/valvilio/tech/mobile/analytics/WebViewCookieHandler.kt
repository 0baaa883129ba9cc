/*
 * Writes an ra_uid cookie into the WebView CookieManager for the configured domain. Its value is
 * the URL-encoded pair of RAT and A UIDs. The handler keeps the current config, starting from a
 * default domain. When a new config brings a different or empty domain, the old domain's cookie is
 * expired first. Nothing is written without a RAT UID.
 */
package com.valvilio.tech.mobile.analytics

import android.net.Uri
import android.webkit.CookieManager

internal class WebViewCookieHandler(
    private val cookieManager: CookieManager = CookieManager.getInstance()
) {
    var config: WebCookieConfig = defaultConfig
        private set

    fun syncCookies(config: WebCookieConfig?, ratUid: String?, aUid: String?) {
        // No cookies are synced without a RAT UID
        val validRatUid = ratUid ?: return

        // Validate a UID
        val validAUid = if (aUid.isNullOrEmpty()) "00000000-0000-0000-0000-000000000000" else aUid

        // Remove old domain cookie if the new config has no domain or another one
        config?.let {
            val oldDomain = this.config.getDomain()
            val newDomain = it.getDomain()

            // For example, moving to another domain or to no domain expires ra_uid on the old
            // domain, while an unchanged domain just has its value overwritten below.
            if (newDomain.isNullOrEmpty() || newDomain != oldDomain) {
                clearUidCookie(oldDomain)
            }

            // Apply new WebView configuration
            this.config = it
        }
        val domain = this.config.getDomain()
        if (!domain.isNullOrEmpty()) {
            setUidCookie(domain, validRatUid, validAUid)
        }
    }

    private fun clearUidCookie(domain: String?) {
        if (domain.isNullOrEmpty()) return
        cookieManager.setAcceptCookie(true)
        // An empty value with max-age=0 expires the existing cookie.
        cookieManager.setCookie(domain, uidKey + "=$invalidValue")
        cookieManager.flush()
    }

    private fun setUidCookie(domain: String?, ratUid: String?, aUid: String?) {
        if (!domain.isNullOrEmpty() && ratUid != null && aUid != null) {
            val uidRaw = String.format("$ratUidName=%s;$aUidName=%s", ratUid, aUid)
            // Uri.encode turns the = and ; of the pair into %3D and %3B, so both IDs stay inside
            // the single ra_uid value.
            cookieManager.setCookie(domain, uidKey + "=" + Uri.encode(uidRaw))
            cookieManager.flush()
        }
    }

    companion object {
        private const val uidKey = "ra_uid"
        private const val invalidValue = ";max-age=0"
        private const val ratUidName = "rat_uid"
        private const val aUidName = "a_uid"

        private val defaultConfig = object : WebCookieConfig {
            override fun getDomain(): String? = ".cookies.example"
        }
    }
}
