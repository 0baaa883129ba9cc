package com.jalvator.tracking

import android.os.Bundle
import com.jalvator.R
import com.jalvator.util.StringHelper
import java.util.HashMap

/**
 * Tracking key/value pairs may be packaged in a Map, stored in a Bundle and read back from it.
 */
object RebatesCommonTrackingHelper {
    fun putTrackingParams(args: Bundle, trackingParamsMap: HashMap<String, String>?) {
        // Stores the map itself under one fixed key and replaces any map already there. A null map
        // is stored as null, which getTrackingParams reads back as an empty map.
        args.putSerializable("EXTRA_TRACKING_PARAMS_MAP_KEY",
                trackingParamsMap)
    }

    //convenience method
    fun putTrackingParam(args: Bundle, key: String?, value: String?) {
        // A null or empty key or value leaves args untouched, so any map stored earlier is kept.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            val trackingParamsMap = hashMapOf(key to value)
            // Replaces the whole stored map; it does not add to it.
            putTrackingParams(args, trackingParamsMap)
        }
    }

    //convenience method
    /**
     * Moves the value stored under the rebates override screen key
     * to the webview screen name key.
     */
    fun moveTrackingParam(extraTrackingParams: HashMap<String, String>) {
        if (extraTrackingParams.containsKey(StringHelper.getString(R.string.key_rebates_override_screen))) {
            val overrideScreenValue = extraTrackingParams[StringHelper.getString(R.string.key_rebates_override_screen)]
            if (overrideScreenValue != null) {
                // Moves only a non-null value. A key mapped to null stays where it is.
                extraTrackingParams.remove(StringHelper.getString(R.string.key_rebates_override_screen))
                extraTrackingParams[StringHelper.getString(R.string.key_webview_screen_name)] = overrideScreenValue
            }
        }
    }

    //convenience method
    fun newTrackingParams(key: String?, value: String?): HashMap<String, String> {
        val trackingParamsMap = HashMap<String, String>()
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            trackingParamsMap[key] = value
        }
        return trackingParamsMap
    }

    fun getTrackingParams(args: Bundle): HashMap<String, String> {
        // A missing key, or a value of another type, gives an empty map. The element types are not
        // checked.
        val hashMap = args.getSerializable("EXTRA_TRACKING_PARAMS_MAP_KEY") as? HashMap<String, String>

        return if (hashMap != null) hashMap else HashMap<String, String>()
    }
}
