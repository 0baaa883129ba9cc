package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Manages the analytics system, where someone can send events
 *  and modify the user id.
 */
abstract class AnalyticsManager {

    /**
     * Sends an event to the analytics system.
     */
    internal abstract fun sendEvent(event: Event)

    /**
     * Set User ID.
     *
     * @param userId user id
     */
    abstract fun setUserId(userId: String)

    /**
     * Set Location enabled configuration.
     *
     * @param enabled Set to true to enable android location, otherwise false
     */
    abstract fun setLocationEnabled(enabled: Boolean)

    /**
     * Set Page View Tracking enabled configuration.
     *
     * @param enabled Set to true to enable page view tracking, otherwise false
     */
    @Deprecated("")
    abstract fun setPageViewTrackingEnabled(enabled: Boolean)

    /**
     * Set Global Web Tracking enabled configuration.
     *
     * @param enabled Set to true to enable global web tracking, otherwise false
     */
    abstract fun setWebTrackingEnabled(enabled: Boolean)

    /**
     * Set RAT cookies globally enabled configuration.
     *
     * @param enabled Set to true to set RAT cookies globally, otherwise false
     */
    abstract fun setRatCookiesGlobally(enabled: Boolean)

    /**
     * Set WebView App UserAgent enabled configuration.
     *
     * @param enabled Set to true to enable feature, otherwise false
     */
    abstract fun setWebViewAppUserAgentEnabled(enabled: Boolean)

    /**
     * Reset current batch event queue.
     */
    internal abstract fun reset()

    /**
     * Flush current pending batch events.
     */
    internal abstract fun flush()

    /**
     * Clear pending batch events.
     */
    internal abstract fun clear()

    /** Same as [reset]. */
    fun logout() = reset()

    // A place to hold Singleton instance.
    companion object {

        /** Singleton instance. */
        private var instance: AnalyticsManager? = null

        /**
         * Creates the [RealAnalyticsManager] and sets it as the singleton instance.
         * Please call this method before using AnalyticsManager.getInstance().
         *
         * @param context Application context
         * @param debug debug flag
         */
        internal fun init(context: Context, debug: Boolean) {
            // Each call builds a new RealAnalyticsManager and replaces any instance set earlier.
            val realManager = RealAnalyticsManager(context, debug)
            setInstance(realManager)
        }

        /**
         * It will get instance only, did not check instance is null.
         *
         * @return null when the instance is not yet initialized ( not call init method yet).
         */
        internal fun getInstance(): AnalyticsManager? = instance

        /**
         * Get an AnalyticsManager instance, or report an error to the error handler.
         * Always use this method to get instances from other places.
         *
         * @return the instance, or null if the SDK is not initialized
         */
        @JvmStatic
        fun getInstanceOrReport(): AnalyticsManager? {
            // When no error handler is set, a missing instance goes unreported and null is
            // returned silently.
            if (getInstance() == null) {
                getErrorHandler()?.invoke(
                    SdkNotInitializedException("Analytics SDK was not initialized.")
                )
            }
            // This is still null after reporting, so callers must use a safe call, as every caller
            // here does.
            return getInstance()
        }

        /** Set AnalyticsManager instance. */
        internal fun setInstance(realInstance: AnalyticsManager) {
            // This is the only place the singleton is assigned. init and test code both go through
            // it.
            instance = realInstance
        }

        /** Get the `ErrorHandler callback`, null if not set. */
        internal fun getErrorHandler(): ((Exception) -> Unit)? = RealAnalyticsManager.errorHandler
    }
}
