/*
 * Event posted with the newly fetched Location when a fetch succeeds.
 */
package com.jalvator.util

import android.location.Location

class LocationFetchedSuccessEvent(val location: Location)
