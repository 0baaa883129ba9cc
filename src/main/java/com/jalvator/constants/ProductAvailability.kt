package com.jalvator.constants

/**
 * A product's "availability" value: 1 means it can be bought now.
 */
object ProductAvailability {
    const val AVAILABLE = 1

    fun isAvailable(availability: Int?): Boolean = availability == AVAILABLE
}
