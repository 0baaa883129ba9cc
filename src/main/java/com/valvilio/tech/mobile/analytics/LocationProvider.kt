/*
 * Reads the device's last known location from the passive and network providers, gated on the
 * app's location permissions. Permissions are re-checked on every call, so a grant or revocation
 * takes effect without recreating the object. getLocationHolder refreshes the held LocationHolder
 * before returning it.
 */
package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import java.util.Date

internal class LocationProvider(private val context: Context) {

    private val logger = AnalyticsLogger()
    private var fineLocationPermission: Int = 0
    private var coarseLocationPermission: Int = 0
    private var locationManager: LocationManager? = null
    private var locationHolder: LocationHolder

    init {
        this.locationHolder = LocationHolder()
        locationManager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    fun getLocationHolder(): LocationHolder {
        updateLocation()
        return this.locationHolder
    }

    /**
     * True when coarse permission is held with the network provider enabled, or fine permission
     * with the passive provider enabled.
     */
    fun isLocationAvailable(): Boolean {
        checkPermissions()
        return (coarseLocationPermission == PackageManager.PERMISSION_GRANTED &&
                (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true)) ||
                (fineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                        (locationManager?.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) == true))
    }

    /**
     * Yields null both when the provider is disabled and when it has no cached fix.
     */
    private fun getLocationForProvider(provider: String): Location? {
        var location: Location? = null
        if (locationManager?.isProviderEnabled(provider) == true) {
            location = locationManager?.getLastKnownLocation(provider)
        } else {
            logger.debug("Provider %s not enabled", provider)
        }
        return location
    }

    private fun updateLocation() {
        var location: Location? = null

        checkPermissions()

        // With fine permission the holder is overwritten by the passive result even when that is
        // null, which clears any earlier fix.
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            location = getLocationForProvider(LocationManager.PASSIVE_PROVIDER)
            locationHolder.lastLocation = location
        } else {
            logger.debug("Application does not have ACCESS_FINE_LOCATION permission")
        }

        // The staleness cutoff is 1000*60*60 = 3,600,000 ms before now; without coarse permission
        // a passive fix older than that is kept as is.
        if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            // Fall back to the network provider when there is no passive fix or it is older than an hour
            if (location == null || location?.time ?: 0 < Date().time - (1000 * 60 * 60)) {
                location = getLocationForProvider(LocationManager.NETWORK_PROVIDER)
                locationHolder.lastLocation = location
            }
        } else {
            logger.debug("Application does not have ACCESS_COARSE_LOCATION permission")
        }
    }

    private fun checkPermissions() {
        // Checked against this app's package name, yielding PERMISSION_GRANTED or
        // PERMISSION_DENIED for what the app currently holds.
        fineLocationPermission = this.context.packageManager.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, this.context.packageName)
        coarseLocationPermission = this.context.packageManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, this.context.packageName)
    }

    companion object
}
