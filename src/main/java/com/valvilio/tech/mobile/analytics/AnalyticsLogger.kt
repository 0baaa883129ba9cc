package com.valvilio.tech.mobile.analytics

import com.valvilio.tech.mobile.sdkutils.logger.Logger

/**
 * Logger of the Analytics SDK.
 * It is enabled according to the debug logging configuration.
 */
internal class AnalyticsLogger : Logger("Analytics") {

    companion object {
        /** Analytics Debug Logging Configuration. */
        private var debugLogEnabled: Boolean = false

        /** Set debug logging configuration for Analytics. */
        fun setDebugLogEnabled(enabled: Boolean) {
            debugLogEnabled = enabled
        }
    }

    /**
     * The flag is read once, at construction. A logger created before setDebugLogEnabled keeps its
     * old state unless setEnabled is called on it.
     */
    init {
        enabled = debugLogEnabled
    }
}
