/*
 * Turns only the `_rem_install` event into an internal install payload, serialises it with Gson
 * and hands it to an event delivery set to send immediately. The secondary constructor builds that
 * delivery on its own SQLite queue and a thread pool of 10.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Build
import com.google.gson.GsonBuilder
import java.util.concurrent.Executors
import org.json.JSONObject

class SdkTracker internal constructor(
    private var delivery: EventDelivery,
    private val appInfo: SdkStaticInfo,
    private var appKey: String
) : InternalTracker() {

    /**
     * The JSONObject adapter lets the app info serialise, and disabling HTML escaping keeps
     * characters such as `<` unescaped.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer())
        .disableHtmlEscaping().create()

    init {
        // Every payload is scheduled with zero delay.
        delivery.setStrategy(RealSchedulingStrategy.immediate)
    }

    constructor(context: Context, client: RatHttpClient, appKey: String) :
            this(
                delivery = RatBackend.create(
                    SqlEventDatabase.create(context, "database_analytics_sdk"),
                    Executors.newFixedThreadPool(10), client, null, context
                ),
                appInfo = SdkStaticInfo.create(context),
                appKey = appKey
            )

    /**
     * Sends an internal install event describing the app's environment and the SDKs used.
     */
    override fun track(event: Event, metaData: MetaData): Boolean {
        // Any other event is ignored and reported back as not tracked.
        if ("_rem_install" != event.name) return false
        val parameters: MutableMap<String?, Any?> = HashMap()
        parameters["etype"] = "_rem_internal_install"
        parameters["cp"] = HashMap<String?, Any?>().apply {
            put("app_info", appInfo.appInfo)
        }
        parameters["rsdks"] = appInfo.sdkInfo
        parameters["app_ver"] = metaData.appVersion
        parameters["mos"] = "Android " + Build.VERSION.RELEASE
        // Converts milliseconds to seconds by integer division, for example 12345678 becomes
        // 12345.
        parameters["ts1"] = event.time / 1000
        parameters["app_name"] = appInfo.packageName
        parameters["ver"] = "9.3.1"
        parameters["acc"] = 477L
        parameters["aid"] = 1L
        delivery.send(gson.toJson(parameters))
        return true
    }

    companion object {
        fun create(context: Context, url: String): SdkTracker {
            // The same url is passed to the client and as appKey.
            return SdkTracker(context, RatHttpClient.create(url, false, -1), url)
        }
    }
}
