package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Registers the receivers of events that other SDKs and apps broadcast.
 */
internal class ContextInitializer {

    fun initialize(context: Context) {
        ExternalEventReceiver().registerReceiver(context)
        LegacyEventReceiver().registerReceiver(context)
    }
}
