package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Registers the receivers of the broadcast user events (login, easy id, logout) that keep
 * [cache] up to date.
 */
internal class LocalCacheInitializer(private val cache: LocalCache) {

    fun initialize(context: Context) {
        EventActionReceiver(cache).registerReceiver(context)
        LegacySdkEventReceiver(cache).registerReceiver(context)
    }
}
