package com.jalvator.util

import android.location.Location

/** Answer of a [LocationRequestor] request: one of the two is called once. */
interface LocationListenerCallBack {

    fun onLocationReceived(location: Location?)

    fun onLocationFailed()
}
