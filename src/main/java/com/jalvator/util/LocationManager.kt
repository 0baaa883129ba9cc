/*
 * Holds the process-wide last known location and fetches a new one, reporting the outcome on
 * RxEventBus. fetchUserLocation first checks fine location permission, then asks
 * LocationRequestor. A non-null fix is stored in lastLocation before LocationFetchedSuccessEvent
 * is posted. Missing permission, a null app, a null fix and a failure callback all post
 * LocationFetchedFailedEvent instead.
 */
package com.jalvator.util

import android.location.Location
import com.jalvator.JalvatorApp

class LocationManager private constructor() {
    companion object{
        /**
         * The lazy delegate over Holder creates the single private-constructor instance on first
         * access.
         */
        val instance by lazy { Holder.manager }
    }

    object Holder{
        val manager = LocationManager()
    }

    @JvmField
    var lastLocation: Location? = null

    fun fetchUserLocation() {
        if(!PermissionHelper.hasPermissions(JalvatorApp.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            RxEventBus.post(LocationFetchedFailedEvent())
        } else {
            val app = JalvatorApp.getInstance()
            if(app != null) {
                LocationRequestor(app).requestLocation(10.0, 20.0, 200.0, object : LocationListenerCallBack {

                    override fun onLocationReceived(location: Location?) {
                        if (location != null) {
                            // The location is stored before the event is posted, so subscribers
                            // that read instance.lastLocation already see the new fix.
                            LocationManager.instance.setLastLocation(location)
                            RxEventBus.post(LocationFetchedSuccessEvent(location))
                        } else {
                            RxEventBus.post(LocationFetchedFailedEvent())
                        }
                    }
                    override fun onLocationFailed() {
                        RxEventBus.post(LocationFetchedFailedEvent())
                    }
                })
            } else {
                RxEventBus.post(LocationFetchedFailedEvent())
            }
        }
    }

    fun setLastLocation(location: Location?){
        lastLocation = location
    }
}
