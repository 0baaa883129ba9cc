package com.jalvator.util

import com.jalvator.R
import java.util.Collections

/**
 * Both builders key the map by string resources and read them on every call. Values that are null,
 * blank or zero are left out rather than sent empty.
 */
class TrackingParamsFactory {

    /**
     * Creates a basic Map<String, String> of params to be passed in requests to api endpoints. Please note that all
     * "blank" values are excluded, and a storeId of 0 is excluded from the Map<String, String> created here.
     *
     * There is a more "extended" create function which you should use if you are working with more params.
     *
     * The tracking policy param is always set to -999.
     */
    fun createBasicTrackingParams(storeId: Long?, message: String?, preselectedFilter: String?, storeLoadSource: String?): Map<String, String> {
        val trackingParams = HashMap<String, String>()
        // A storeId of 0 is treated as absent, so 0 and null both omit the key, while 42 is sent
        // as "42".
        if (!(storeId == null || storeId == 0L)) {
            trackingParams[StringHelper.getString(R.string.param_tracking_store_id)] = storeId.toString()
        }
        if (!(message == null || message.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_tracking_message)] = message
        }
        if (!(preselectedFilter == null || preselectedFilter.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_source)] = preselectedFilter
        }
        // The policy entry is written unconditionally, so the map is never empty even when every
        // argument is null.
        trackingParams[StringHelper.getString(R.string.param_tracking_policy)] = "-999"
        if (!(storeLoadSource == null || storeLoadSource.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_tracking_store_load_source)] = storeLoadSource
        }
        // Callers get a read-only view and must build a new map to add params.
        return Collections.unmodifiableMap(trackingParams)
    }

    /**
     * Creates a "extended" Map<String, String> of params to be passed in requests to api endpoints. Please note that all
     * "blank" values are excluded, as are an amount or storeId of 0. The global store id param is always set.
     */
    fun createExtendedTrackingParams(
        storeId: Long?,
        message: String?,
        preselectedFilter: String?,
        storeLoadSource: String?,
        trackingParamsGuid: String?,
        amount: Long?
    ): Map<String, String> {
        val trackingParams = HashMap<String, String>()
        if (!(storeId == null || storeId == 0L)) {
            trackingParams[StringHelper.getString(R.string.param_tracking_store_id)] = storeId.toString()
        }
        if (!(message == null || message.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_tracking_message)] = message
        }
        if (!(preselectedFilter == null || preselectedFilter.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_source)] = preselectedFilter
        }
        if (!(storeLoadSource == null || storeLoadSource.isBlank())) {
            // This key differs from the one the basic builder uses for the same argument
            // (param_tracking_store_load_source).
            trackingParams[StringHelper.getString(R.string.param_store_load_source)] = storeLoadSource
        }
        if (!(trackingParamsGuid == null || trackingParamsGuid.isBlank())) {
            trackingParams[StringHelper.getString(R.string.param_tracking_guid)] = trackingParamsGuid
        }
        // Both the key and the value come from resources, so this entry is present on every call.
        trackingParams[StringHelper.getString(R.string.param_global_store_id)] = StringHelper.getString(R.string.global_store_id)
        // Only zero and null are dropped, so a negative amount such as -5 is still sent as "-5".
        if (!(amount == null || amount == 0L)) {
            trackingParams[StringHelper.getString(R.string.param_amount)] = amount.toString()
        }
        return Collections.unmodifiableMap(trackingParams)
    }
}
