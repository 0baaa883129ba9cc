package com.jalvator.event

/**
 * @param canonicalName canonical class name of the current fragment
 */
class CurrentFragmentEvent(val canonicalName: String)
