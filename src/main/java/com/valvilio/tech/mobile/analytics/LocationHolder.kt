/*
 * Keeps the last location fix written by LocationProvider; null until one is found.
 */
package com.valvilio.tech.mobile.analytics

import android.location.Location

internal class LocationHolder {
    var lastLocation: Location? = null

    companion object
}
