package com.valvilio.tech.mobile.analytics

/**
 * Error reported by the SDK to the error handler set by the app.
 */
open class AnalyticsException(message: String, cause: Throwable?) : Exception(message, cause)
