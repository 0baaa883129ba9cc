package com.valvilio.tech.mobile.analytics

/**
 * Stores serialized events and delivers them to a backend.
 */
abstract class EventDelivery {

    /** Queues one serialized event; null is ignored. */
    abstract fun send(content: String?)

    /** Runs one delivery after the delay that [strategy] gives. */
    abstract fun scheduleDelivery(strategy: SchedulingStrategy)

    fun setStrategy(strategy: SchedulingStrategy) = scheduleDelivery(strategy)
}
