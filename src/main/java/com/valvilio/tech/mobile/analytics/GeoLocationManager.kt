package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import java.util.Date

/**
 * A class responsible to handle the fetching and caching of Geolocation info of the device
 *
 * <p> This class provides an interface to the current geolocation information of the device.
 * It asks the android location services for the last known location and caches it.
 *
 * This class reads the following information of the manifest:
 * <br><b>android.permission.ACCESS_FINE_LOCATION</b>
 * <br><b>android.permission.ACCESS_COARSE_LOCATION</b>
 */
class GeoLocationManager internal constructor(private val context: Context) {
    private val logger: AnalyticsLogger = AnalyticsLogger()
    private var locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var fineLocationPermission = 0
    private var coarseLocationPermission = 0
    /**
     * The same instance is returned and changed on every fetch, so holders see later updates.
     */
    private var locationInfo = GeoLocationInfo()

    /**
     * Checked again on every call, since permissions can be granted or revoked while the app runs.
     */
    private fun checkPermissions() {
        fineLocationPermission = context.packageManager.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, context.packageName)
        coarseLocationPermission = context.packageManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, context.packageName)
    }

    private fun getLocationFromProvider(provider: String): Location? {
        var location: Location? = null

        // A missing service or a disabled provider gives null rather than throwing.
        if ((locationManager != null) && locationManager!!.isProviderEnabled(provider)) {
            location = locationManager!!.getLastKnownLocation(provider)
        } else {
            logger.debug("Provider %s not enabled", provider)
        }

        return location
    }

    /**
     * <p> Fetches the current Geolocation info
     *
     * @return state of the Geolocation info of the device
     */
    fun getLocationInfo(): GeoLocationInfo {
        updateLocationInfo()
        return locationInfo
    }

    /**
     * <p> Indicates whether the Geolocation service is enabled
     *
     * @return [true] if either [LocationManager.NETWORK_PROVIDER] or [LocationManager.PASSIVE_PROVIDER] is enabled.
     */
    fun isLocationEnabled(): Boolean {
        checkPermissions()
        // The network provider needs coarse permission and the passive provider needs fine
        // permission. Either one is enough.
        val networkEnabled =
                !((coarseLocationPermission != PackageManager.PERMISSION_GRANTED) ||
                           (locationManager == null) ||
                           !locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        val passiveEnabled =
                !((fineLocationPermission != PackageManager.PERMISSION_GRANTED) ||
                          (locationManager == null) ||
                          !locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))

        return (networkEnabled || passiveEnabled)
    }

    private fun updateLocationInfo() {
        var location: Location? = null

        checkPermissions()
        // Without fine permission, the cached location is left as it was, not cleared.
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            location = getLocationFromProvider(LocationManager.PASSIVE_PROVIDER)
            locationInfo.location = location
        } else {
            logger.debug("Application does not have ACCESS_FINE_LOCATION permission")
        }

        if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            // 1000 * 60 * 60 = 3,600,000 ms, which fits in an Int before it is subtracted from the
            // Long time.
            val oneHourAgo =
                Date()
                    .time - 1000 * 60 * 60 // use the network location if the passive one is missing or older than an hour
            // The network result replaces the passive one even when it is null.
            if ((location == null) || (location.time < oneHourAgo)) {
                locationInfo.location = getLocationFromProvider(LocationManager.NETWORK_PROVIDER)
            }
        } else {
            logger.debug("Application does not have ACCESS_COARSE_LOCATION permission")
        }
    }
}
