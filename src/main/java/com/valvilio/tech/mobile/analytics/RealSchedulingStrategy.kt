/*
 * Holds a fixed send interval, with shared immediate (0) and deferred (1) instances.
 */
package com.valvilio.tech.mobile.analytics

class RealSchedulingStrategy private constructor(private val interval: Int) : SchedulingStrategy() {
    override fun getInterval(): Int {
        return interval
    }

    companion object {
        @JvmStatic
        val immediate = RealSchedulingStrategy(0)
        @JvmStatic
        val deferred = RealSchedulingStrategy(1)
        internal fun delaySeconds(strategy: SchedulingStrategy): Int {
            // Clamps the interval to the range 0 to 60, for example 90 becomes 60 and -5 becomes
            // 0.
            return maxOf(0, minOf(strategy.getInterval(), 60))
        }
    }
}
