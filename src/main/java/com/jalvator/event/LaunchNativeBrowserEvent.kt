package com.jalvator.event

/**
 * @param url url to be opened in native browser
 */
class LaunchNativeBrowserEvent(val url: String) {
    /**
     * Empty companion lets callers declare extensions on LaunchNativeBrowserEvent.Companion.
     */
    companion object
}
