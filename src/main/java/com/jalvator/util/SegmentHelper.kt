/*
 * Fills a Segment Properties object with the app-wide context sent with analytics events. It adds
 * app and platform labels, the API environment, account ids, app and OS versions, timestamps,
 * Amplitude ids when allowed, and a nested Traits bundle of device identifiers.
 * withDefaultProperties writes into the caller's object and returns that same instance, so
 * existing values under the same keys are overwritten. Keys come from string resources through
 * StringHelper, and the account keys follow the login rules in putAccountProperties.
 */
package com.jalvator.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.jalvator.JalvatorApp
import com.jalvator.R
import com.jalvator.api.EndpointManager
import com.jalvator.cache.GpsIdCache
import com.jalvator.data.UserAccount
import com.segment.analytics.Properties
import com.segment.analytics.Traits

object SegmentHelper {

    fun withDefaultProperties(properties: Properties): Properties  = JalvatorApp.getInstance().let {

        val ctx: Context = it.applicationContext

        // Phone versus tablet is decided once, and that choice drives both the platform label and
        // the device label.
        val isPhoneLayout = ViewUtils.isPhoneLayout()
        val platform = if (isPhoneLayout) "Android Phone" else "Android Tablet"
        val device = if (isPhoneLayout) "Smartphone" else "Tablet"
        val userId = UserAccount.getInstance().userIdPreference
        val userGuid = UserAccount.getInstance().guidPreference
        val osVersion = Build.VERSION.RELEASE
        val timestamp = System.currentTimeMillis()
        // Integer division truncates to whole seconds; for example, 12345 ms gives 12.
        val unixtime = timestamp / 1000L
        // connectionInfo may be null, and the MAC value is then null.
        val wifiMacAddress = (ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.macAddress
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        //Initialize the properties with the default properties
        properties.putProperty(
            StringHelper.getStringOrEmpty(R.string.segment_property_app_name), "App")
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_platform), platform)
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_device_type), device)

            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_api_environment_name), apiEnvironmentName
            )
            .putAccountProperties(userId, userGuid)
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_app_version), "1.9.0")
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_os_version), osVersion)
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_unixtime_sec), unixtime.toString())
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_unixtime_msec), timestamp.toString())
            .apply {
                // The Amplitude session and device ids are added only when Amplitude tracking is
                // allowed; a missing session id is sent as an empty string.
                if (AmplitudeHelper.isAmplitudeTrackingAllowed()) {
                    putProperty(StringHelper.getStringOrEmpty(R.string.amplitude_property_id_session), AmplitudeHelper.getSessionId().orEmpty())
                    putProperty(StringHelper.getStringOrEmpty(R.string.amplitude_property_id_device), AmplitudeHelper.getDeviceId())
                }
            }
            .putProperty(
                StringHelper.getStringOrEmpty(R.string.segment_property_traits),
                Traits().apply {
                    // These identifiers go into one Traits map stored under the traits key, not
                    // into top-level properties.
                    putValue(
                        StringHelper.getStringOrEmpty(R.string.segment_property_android_id), androidId)
                    putValue(
                        StringHelper.getStringOrEmpty(R.string.segment_property_mac_address), wifiMacAddress)
                    putValue(
                        StringHelper.getStringOrEmpty(R.string.segment_property_primary_gps_id), GpsIdCache.getGpsId())
                }
            )
    }

    /**
     * Maps the current endpoint value: 1 and 2 get fixed names, and any other value gets the name
     * from a string resource.
     */
    private val apiEnvironmentName: String
        get() {
            return when(EndpointManager.getInstance().currentEndpoint) {
                1 -> "rebates.jp"
                2 -> "rebates_qa.jp"
                else -> JalvatorApp.getInstance().getString(R.string.segment_property_api_environment_name_int)
            }
        }

    /**
     * Returns the receiver so calls can be chained.
     */
    private fun Properties.putProperty(key: String, value: Any): Properties = this.also { it.putValue(key, value) }

    /**
     * Adds the user identification values, [UserAccount.guidPreference] and [UserAccount.userIdPreference].
     *
     * | Condition                                        | guid Value    | userId Value  |
     * |-------                                           |------------   |-------        |
     * | Logged-out users                                 | 0             | 0             |
     * | Logged-in users with a guid                      | Actual Value  | Actual Value  |
     * | Logged-in users without a guid, userId above 0   | 0             | Actual Value  |
     *
     * Logged-in users with neither a guid nor a positive userId get no values.
     */
    private fun Properties.putAccountProperties(userId: Long?, guid: String?): Properties {

        val guidKey = StringHelper.getStringOrEmpty(R.string.segment_property_user_guid)
        val userIdKey =  StringHelper.getStringOrEmpty(R.string.segment_property_user_id)

        if(UserAccount.getInstance().isLoggedIn) {
            // With guid "abc" and userId 42, both actual values are sent. With an empty guid and
            // userId 42, the guid key gets "0".
            when{
                // TextUtils.isEmpty is true for null, so reaching this branch means guid is
                // non-null and the cast holds; a guid is checked before the userId.
                !TextUtils.isEmpty(guid) -> putProperty(guidKey, guid as String).putProperty(userIdKey, userId.toString())
                (userId ?: 0L) > 0L -> putProperty(guidKey, "0").putProperty(userIdKey, userId.toString())
            }
        } else {
            putProperty(guidKey, "0").putProperty(userIdKey, "0")
        }

        // Returns the same receiver whether or not any keys were added.
        return this
    }
}
