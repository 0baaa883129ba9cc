package com.valvilio.tech.mobile.analytics

/**
 * Tracker for the SDK's own events.
 */
abstract class InternalTracker : Tracker {

    abstract fun track(event: Event, metaData: MetaData): Boolean

    override fun process(event: Event, metaData: MetaData): Boolean = track(event, metaData)
}
