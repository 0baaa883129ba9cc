package com.jalvator.event

/**
 * Launches application Intent Url
 *
 * @param url intent url to be launched
 */
class LaunchAppLinkEvent(val url: String)
