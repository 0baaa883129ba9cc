package com.valvilio.tech.mobile.analytics

import android.location.Location

/**
 * A class representing Geolocation info of the device
 *
 * <p>This class contains the following parameters:
 * <p><b>location</b> - location as per Android system (default: <b>null</b>)
 * <br>This will only be provided if the following permissions have been included in the manifest:
 * <br><b>android.permission.ACCESS_FINE_LOCATION</b>
 * <br><b>android.permission.ACCESS_COARSE_LOCATION</b>
 */
class GeoLocationInfo {
    /**
     * GeoLocationManager overwrites this only when a location permission is granted. Otherwise it
     * keeps its previous value.
     */
    var location: Location? = null
}
