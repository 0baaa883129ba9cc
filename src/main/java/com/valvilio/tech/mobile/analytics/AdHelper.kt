package com.valvilio.tech.mobile.analytics

import java.util.UUID

/**
 * Shares the analytics uid and the advertising id with WebViews through the ra_uid cookie while
 * web tracking is on.
 */
internal class AdHelper(webCookieManager: WebCookieManager? = null) {

    /** The web tracking session in progress. */
    class Provider {
        var sessionId: String? = null
            internal set
    }

    val provider = Provider()

    private val cookieManager by lazy { webCookieManager ?: WebCookieManager() }

    /**
     * A session event starts a web session if none is running; every event writes the cookie
     * again, with the current advertising id.
     */
    fun trackEvent(config: WebCookieConfig?, eventType: String, advertisingId: String?) {
        if (eventType == EventType.SESSION.toValue() && provider.sessionId == null) {
            provider.sessionId = UUID.randomUUID().toString()
        }
        val uid = DeviceIdentifier.getIdentifier() ?: provider.sessionId
        cookieManager.setUid(config, uid, advertisingId)
    }

    /** Ends the web session [sessionId] and expires its cookie. */
    fun reset(sessionId: String?) {
        if (sessionId == null || sessionId != provider.sessionId) return
        cookieManager.clearRaUid(cookieManager.config.getDomain())
        provider.sessionId = null
    }
}
