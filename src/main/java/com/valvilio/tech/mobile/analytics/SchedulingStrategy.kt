package com.valvilio.tech.mobile.analytics

/**
 * Tells how many seconds a delivery waits before it runs.
 */
abstract class SchedulingStrategy {
    abstract fun getInterval(): Int
}
