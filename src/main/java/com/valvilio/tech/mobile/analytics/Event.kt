package com.valvilio.tech.mobile.analytics

import java.io.Serializable

/**
 * Analytics event sent to the analytics system.
 *
 * @param name event name. It can be anything
 * @param parameters key-value mapping to be sent with the event. Set `null` if not necessary
 *
 * // EXAMPLE 1)
 * val event = Event("search", hashMapOf("keyword" to "shoes"))
 * event.track()  // takes event, and performs AnalyticsManager.sendEvent(this)
 *
 * // EXAMPLE 2)
 * Event("search", hashMapOf("keyword" to "shoes")).track()
 */
class Event(

    /** Event name. */
    val name: String,

    /** Key-value pair of any event. */
    parameters: Map<String, Any>?
    ) : Serializable {

    /**
     * The empty companion object lets extension functions be declared on Event.Companion.
     */
    companion object

    /** Event creation time. */
    val time = System.currentTimeMillis()

    /** Key-value pair of any event. */
    val parameters: Map<String, Any> = if (parameters != null) parameters else HashMap()

    /** Track event  */
    fun track() {
        // If the SDK is not initialized, the event is dropped after the error is reported. time
        // still reflects construction, not this call.
        AnalyticsManager.getInstanceOrReport()?.sendEvent(this)
    }
}
