package com.jalvator.event

/**
 * @param url intent url to be launched
 */
class LaunchBrowseIntentUrlEvent(val url: String)
