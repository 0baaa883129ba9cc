package com.valvilio.tech.mobile.analytics

/**
 * Reported when the SDK is used before AnalyticsManager was initialized.
 */
class SdkNotInitializedException(message: String) : AnalyticsException(message, null)
