package com.jalvator.event

/**
 * Requests the [url] to be launched for the mobile payment flow.
 *
 * @param url intent url to be launched
 */
class LaunchBrowseMobilePaymentIntentEvent(val url: String)
