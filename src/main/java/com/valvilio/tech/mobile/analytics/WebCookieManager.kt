package com.valvilio.tech.mobile.analytics

import android.net.Uri
import android.webkit.CookieManager

/**
 * This class is to manage Web Cookies in the app itself.
 * Using this class, Native apps can share Analytics UIDs with WebViews.
 *
 * @property cookieManager CookieManager
 */
class WebCookieManager(val cookieManager: CookieManager = CookieManager.getInstance()) {

    companion object {
        val defaultConfig = object : WebCookieConfig {
            override fun getDomain(): String {
                return ".analytics.example"
            }
        }
    }

    var config: WebCookieConfig = defaultConfig

    /**
     * Clear existing cookie of ra_uid.
     */
    internal fun clearRaUid(domain: String?) {
        if (!domain.isNullOrEmpty()) {
            cookieManager.setAcceptCookie(true)
            // max-age=0 expires the existing ra_uid cookie for that domain.
            cookieManager.setCookie(domain, "ra_uid=;max-age=0")
            // Flushing persists the cookie change so WebViews see it without waiting for the
            // periodic sync.
            cookieManager.flush()
        }
    }

    /**
     * Assigns rat_uid (Analytics uid) and a_uid (Adid)
     * to cookie ra_uid.
     */
    internal fun setUidCookie(domain: String?, clientUuid: String?, adid: String?) {
        if (!domain.isNullOrEmpty() && clientUuid != null && adid != null) {
            val ratUid = String.format("rat_uid=%s;a_uid=%s", clientUuid, adid)
            // The value contains ';' and '='. Unencoded, they would be read as cookie attributes,
            // for example "rat_uid=abc;a_uid=xyz" becomes "rat_uid%3Dabc%3Ba_uid%3Dxyz".
            cookieManager.setCookie(domain, "ra_uid=" + Uri.encode(ratUid))
            cookieManager.flush()
        }
    }

    /**
     * To assign UIDs (Analytics uid and Adid) to cookie.
     * Uses the current config when `config` is null, and a zero UUID when `adid` is missing.
     *
     * @param config Web Cookie config:
     * - If this is not the same one as previous, then will clear previous cookie.
     * - If this is null, it assigns UIDs to the current config.
     * @param clientUuid Analytics UID; nothing is assigned when this is null.
     * @param adid Advertisement Identifier.
     */
    fun setUid(config: WebCookieConfig?, clientUuid: String?, adid: String?) {
        if (clientUuid == null) return

        var adId = adid
        if (adId == null || adId.isEmpty()) {
            adId = "00000000-0000-0000-0000-000000000000"
        }

        config?.let {
            val oldDomain = this.config.getDomain()
            val newDomain = it.getDomain()
            // The old domain's cookie is cleared before switching, so no stale ra_uid stays
            // behind. If the new domain is empty, the old cookie is cleared and setUidCookie then
            // writes nothing.
            if (newDomain.isNullOrEmpty() || newDomain != oldDomain) {
                clearRaUid(oldDomain)
            }

            this.config = it
        }

        // With a null config this writes to the domain already held in this.config.
        setUidCookie(this.config.getDomain(), clientUuid, adId)
    }
}
