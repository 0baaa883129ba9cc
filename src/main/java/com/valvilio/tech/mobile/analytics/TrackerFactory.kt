package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Creates a tracker. Factories are listed in analytics.properties and loaded by class name.
 */
interface TrackerFactory {
    fun createTracker(context: Context): Tracker
}
