package com.valvilio.tech.mobile.analytics

/**
 * Receives every event sent to the AnalyticsManager, together with the metadata of the moment.
 */
interface Tracker {

    /**
     * @return true if this tracker handled the event
     */
    fun process(event: Event, metaData: MetaData): Boolean
}
