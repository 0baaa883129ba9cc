package com.jalvator.event

/**
 * Launches mission store url
 */
class LaunchAppMissionStoreLinkEvent(val url: String)
