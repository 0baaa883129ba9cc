/*
 * Turns analytics events into JSON payloads and hands them to an event delivery channel. Each
 * event goes to the primary account and to every duplicate account that passes filtering. process
 * validates the primary account, calls enqueueEvent for it, and then calls passesAccountFilters
 * for the duplicates. enqueueEvent fills in event-specific fields, common metadata and device
 * fields, serializes the result with Gson, and either sends or buffers it. Construction starts in
 * queueing mode and asks the cookie fetcher for a cookie; its success or error callback calls
 * flushPendingEvents, which ends queueing and sends the buffer. pendingEvents and queueing are
 * shared between callers under the pendingEvents lock.
 */
package app.staticinfo

import android.app.Activity
import android.content.Context
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.EventDelivery
import com.valvilio.tech.mobile.analytics.MetaData
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.ReferralAppModel
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import com.valvilio.tech.mobile.analytics.SchedulingStrategy
import com.valvilio.tech.mobile.analytics.rat.RatLogger
import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

internal class DefaultRatTracker (
    config: RatConfig,
    eventDelivery: EventDelivery,
    val device: DeviceInfo,
    val staticInfo: StaticInfo,
    var rpCookieFetcher: RpCookieFetcher,
    val cellular: CellularInfo,
    enabled: Boolean = false
) : RatTracker(eventDelivery) {


    /**
     * Holds the page id of the last "_rem_visit" that had no referral model; the next such visit
     * reports it as "ref".
     */
    val lastScreen = AtomicReference<String>()
    /**
     * Holds serialized payloads while queueing is true. enqueueEvent checks queueing and adds to
     * this list while holding this list's monitor, and flushPendingEvents clears queueing and
     * drains the list under the same monitor.
     */
    val pendingEvents: MutableCollection<String> = Collections.synchronizedList(ArrayList(10))
    /**
     * Set to true in init and cleared by the first cookie callback; while it is true, enqueueEvent
     * buffers payloads instead of sending them.
     */
    val queueing = AtomicBoolean(false)

    private var ckaEnabled: Boolean = true
    private var extendedInfo: Boolean = false

    var url = config.url
    var primaryAccount = config.primaryAccount
    var duplicateAccounts = config.duplicateAccounts
    /**
     * Builds every payload: JSONObject values go through JsonObjectSerializer, and
     * disableHtmlEscaping leaves characters such as <, > and & unescaped in the output.
     */
    var gson = GsonBuilder().registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer()).disableHtmlEscaping().create()

    constructor(context: Context, config: RatConfig, eventDelivery: EventDelivery) :
            this(config, eventDelivery, DeviceInfo(context), StaticInfo.create(context), RpCookieFetcher.create(context, config.url), CellularInfo(context))

    /**
     * Returns true only if the primary account is valid, its payload was sent or buffered, and
     * every duplicate account was either handled or deliberately skipped. An invalid primary
     * account stops processing before any duplicate account is tried.
     */
    override fun process(event: Event, metaData: MetaData): Boolean {

        if (!isAccountValid(primaryAccount)) {
            return false
        }

        val pendingSent = enqueueEvent(event, metaData, primaryAccount, true)
        // Both results are computed before they are combined, so duplicate accounts are still
        // processed when the primary enqueue failed.
        val dupSent = passesAccountFilters(event, metaData)

        return pendingSent && dupSent
    }

    override fun setAdvertisingIdTracking(isEnabled: Boolean) {
        this.ckaEnabled = isEnabled
    }

    override fun setMnoParamsTracking(isEnabled: Boolean) {
        this.extendedInfo = isEnabled
    }

    data class RatConfig(
        val url: String,
        val primaryAccount: RatTrackerFactory.RatAccount,
        val duplicateAccounts: List<RatTrackerFactory.RatAccount>
    )

    /**
     * Shared by all instances. When eventFilter is set, it replaces the per-account
     * nonDuplicatedEvents check for every tracker.
     */
    companion object Companion {
        private val logger = RatLogger()

        @JvmField
        var eventFilter: ((String, Int) -> Boolean)? = null

        /**
         * flushPendingEvents passes this interval of 0 to scheduleDelivery.
         */
        private val defaultSchedulingStrategy = object : SchedulingStrategy() {
            override fun getInterval() = 0
        }

        fun getSchedulingStrategy(): SchedulingStrategy = defaultSchedulingStrategy
    }

    /**
     * Reads a numeric payload field as a Long, or returns null when it is missing or unusable. A
     * String is parsed with toInt, and the parsed Int is written back into the map: "acc" = "42"
     * becomes 42 in the sent JSON and returns 42L. "42x", or a number outside Int range, goes to
     * the error handler, logs a warning and returns null. Any other type only logs and returns
     * null.
     */
    private fun getLongValue(event: MutableMap<String, Any?>, key: String) : Long? {
        val valueObj = event[key] ?: return null

        return when (valueObj) {
            is Int -> valueObj.toLong()
            is Long -> valueObj
            is String ->
                try {
                    val value = valueObj.toInt()
                    event.put(key, value)
                    value.toLong()
                } catch (ex: NumberFormatException) {
                    AnalyticsManager.getErrorHandler()?.invoke(
                        AnalyticsException("Values set for $key is an invalid number format", ex))
                    logger.warn("The key \"$key\" was set to an invalid value of \"$valueObj\". It must be a value which can be converted to an integer.")
                    null
                }
            else -> {
                logger.warn("The value for key \"$key\" is an invalid type. It must be an integer, long,or a String which can be converted to an integer.")
                null
            }
        }
    }

    /**
     * Combines the advertising id with the two identifiers from staticInfo to form the
     * "deviceid_list" field.
     */
    private fun buildDeviceIdMap(advertisingId: String): Map<String, String> {
        val deviceIdMap = hashMapOf<String, String>()
        deviceIdMap["advertising_id"] = advertisingId
        deviceIdMap["android_id"] = staticInfo.androidId
        deviceIdMap["guid"] = staticInfo.guid

        return deviceIdMap
    }

    /**
     * Writes the eleven values of one cell entry into map, each key prefixed with simPrefix, for
     * example "sim1_mcc".
     */
    private fun addCellInfo(map: HashMap<String, Any?>, simPrefix: String, cellInfo: CellInfo) {
        map["${simPrefix}_mcc"] = cellInfo.mcc
        map["${simPrefix}_mnc"] = cellInfo.mnc
        map["${simPrefix}_pcell_id"] = cellInfo.pcellId
        map["${simPrefix}_cell_id"] = cellInfo.cellId
        map["${simPrefix}_loc_id"] = cellInfo.locId
        map["${simPrefix}_cgi"] = cellInfo.cgi
        map["${simPrefix}_signal_pow"] = cellInfo.signalPower
        map["${simPrefix}_signal_qual"] = cellInfo.signalQuality
        map["${simPrefix}_ecno"] = cellInfo.ecno
        map["${simPrefix}_rssi"] = cellInfo.rssi
        map["${simPrefix}_sinr"] = cellInfo.sinr
    }

    /**
     * Enqueues the event for each duplicate account and reports whether all of them were handled.
     * An invalid account makes the result false, but the loop still continues with the remaining
     * accounts.
     */
    private fun passesAccountFilters(event: Event, metaData: MetaData): Boolean {
        var success = true

        duplicateAccounts.forEach { account ->
            if (isAccountValid(account)) {
                val filter = eventFilter
                // events rejected by the filter or excluded for the account count as handled
                val passed = if (filter != null) {
                    // When filter(name, accountId) returns false, this account is skipped and
                    // counted as a success; only a true result leads to enqueueEvent.
                    !filter(event.name, account.accountId) || enqueueEvent(event, metaData, account)
                } else {
                    (account.nonDuplicatedEvents.contains(event.name) || enqueueEvent(event, metaData, account))
                }
                if (!passed) {
                    success = false
                }
            } else {
                success = false
            }
        }

        return success
    }

    /**
     * Builds one payload for ratAccount and returns true only once it has been sent or buffered. A
     * name that matches no known event, does not start with "rat." or "_rem_push_", and does not
     * start with "_" returns false with no payload. Exceptions thrown while serializing or
     * delivering are reported and logged, and also return false. primaryAccount turns on the extra
     * deeplink payload.
     */
    private fun enqueueEvent(
        event: Event,
        metaData: MetaData,
        ratAccount: RatTrackerFactory.RatAccount,
        primaryAccount: Boolean = false): Boolean {

        val payload = hashMapOf<String, Any?>()
        val currentTime = Date()
        var success = false
        payload["etype"] = event.name

        var referralModel: ReferralAppModel? = null

        // Each branch fills in its event-specific fields, mostly "cp". The common fields below are
        // added for every branch that does not return.
        when (event.name) {
            "_rem_visit" -> {
                payload["etype"] = "pv"

                // A referral model turns the visit into an external referral: "ref" is the
                // referrer, and "cp" carries the link, the component and any extra parameters.
                // lastScreen is left unchanged in this case.
                if (event.parameters["ref_model"] != null) {
                    referralModel = event.parameters["ref_model"] as ReferralAppModel

                    payload["ref"] = referralModel.referrer
                    val ref = hashMapOf<String, Any?>()
                    ref["ref_type"] = "external"
                    if (referralModel.link.isNotEmpty()) {
                        ref["ref_link"] = referralModel.link
                    }
                    if (referralModel.component.isNotEmpty()) {
                        ref["ref_comp"] = referralModel.component
                    }
                    if (referralModel.parameters != null) {
                        ref.putAll(referralModel.parameters!!)
                    }
                    payload["cp"] = ref
                } else {
                    // Without a referral model, the page id falls back to the current activity's
                    // class name, and the stored previous page becomes "ref". Example: visiting A
                    // and then B gives B a "ref" of A.
                    var pageId = event.parameters["page_id"] as String?
                    val ref = hashMapOf<String, Any?>()
                    val activity = metaData.activityReference?.get() as Activity?
                    if (pageId == null && activity != null) {
                        pageId = activity.javaClass.name
                    }

                    payload["pgn"] = pageId
                    val lastScreen = this.lastScreen.get()
                    if (lastScreen != null) {
                        payload["ref"] = lastScreen
                    }
                    this.lastScreen.set(pageId)

                    ref["ref_type"] = metaData.getReferralType()
                    if (activity != null && activity.title != null) {
                        ref["title"] = activity.title
                    }
                    payload["cp"] = ref
                }
            }

            "_rem_launch" -> {
                // Day counts from the first use and from the last use up to now, both computed by
                // FileStore.daysBetween.
                payload["cp"] =
                    hashMapOf(
                        "days_since_first_use" to FileStore.daysBetween(
                            metaData.getFirstUseDate(),
                            currentTime
                        ),
                        "days_since_last_use" to FileStore.daysBetween(
                            metaData.getLastUseDate(),
                            currentTime
                        )
                    )
            }

            "_rem_install" -> {
                payload["cp"] =
                    hashMapOf<String, Any?>(
                        "app_info" to staticInfo.appInfo
                    )
                payload["rsdks"] = staticInfo.sdkInfo
            }

            "_rem_update" ->
                payload["cp"] =
                    hashMapOf(
                        "previous_version" to metaData.getPreviousVersion(),
                        "launches_since_last_upgrade" to metaData.getLaunchesSinceLastUpgrade(),
                        "days_since_last_upgrade" to FileStore.daysBetween(
                            metaData.getLastUpgradeDate(),
                            currentTime
                        )
                    )

            "_rem_end_session" -> {
                // only the common fields are sent
            }

            "_rem_login" -> metaData.getLoginMethod()?.run {
                // Reached only when getLoginMethod() is non-null; otherwise no "cp" is added, but
                // the event is still sent with the common fields.
                payload["cp"] = hashMapOf(
                    "login_method" to metaData.getLoginMethod().toString()
                )
            }

            "_rem_logout" -> metaData.getLogoutMethod()?.run {
                // Follows the same rule as login: nothing is added when the logout method is null.
                payload["cp"] = hashMapOf(
                    "logout_method" to metaData.getLogoutMethod().toString()
                )
            }

            "_rem_iam_impressions" -> {
                // "cp" always has the keys impressions, campaign_id and subscription_id, with null
                // values when the matching parameters are absent.
                payload["cp"] = hashMapOf(
                    "impressions" to event.parameters["impressions"],
                    "campaign_id" to event.parameters["campaign_id"]
                )
                (payload["cp"] as HashMap<String, Any?>)["subscription_id"] = event.parameters["subscription_id"]
            }

            "_rem_discover_discoverpage_visit" -> {
                // only the common fields are sent
            }

            "_rem_discover_discoverpage_tap" -> {
                // "cp" is set only when "prApp" is present; otherwise only the common fields go
                // out.
                if (event.parameters.containsKey("prApp")) {
                    payload["cp"] = hashMapOf<String, Any?>().apply {
                        this["prApp"] = event.parameters["prApp"]
                    }
                }
            }

            "_rem_discover_discoverpage_redirect" -> payload["cp"] = hashMapOf<String, Any?>().apply {
                // In this branch "cp" is always set, and it is an empty map when neither key is
                // present.
                if (event.parameters.containsKey("prApp")) {
                    this["prApp"] = event.parameters["prApp"]
                }

                if (event.parameters.containsKey("prStoreUrl")) {
                    this["prStoreUrl"] = event.parameters["prStoreUrl"]
                }
            }

            "_rem_discover_discoverpreview_visit" -> {
                // only the common fields are sent
            }

            "_rem_discover_discoverpreview_showmore" -> {
                // only the common fields are sent
            }

            "_rem_discover_discoverpreview_tap" -> {
                if (event.parameters.containsKey("prApp")) {
                    payload["cp"] = hashMapOf<String, Any?>().apply {
                        this["prApp"] = event.parameters["prApp"]
                    }
                }
            }

            "_rem_discover_discoverpreview_redirect" -> payload["cp"] = hashMapOf<String, Any?>().apply {
                if (event.parameters.containsKey("prApp")) {
                    this["prApp"] = event.parameters["prApp"]
                }

                if (event.parameters.containsKey("prStoreUrl")) {
                    this["prStoreUrl"] = event.parameters["prStoreUrl"]
                }
            }


            "_rem_init_launch" -> {
                // only the common fields are sent
            }

            else -> when {
                // "rat." events put their parameters at the top level of the payload rather than
                // under "cp", so they can supply fields such as "acc", "aid", "userid" or "easyid"
                // that are checked below. etype becomes the name with every "rat." removed, so
                // "rat.click" gives "click".
                event.name.startsWith("rat.") -> {
                    payload.run {
                        remove("etype")
                        put("etype", event.name.replace("rat.", ""))
                        putAll(event.parameters)
                    }
                }

                event.name.startsWith("_rem_push_") -> {
                    // Push events send a copy of their parameters without "tracking_id"; the
                    // event's own map is not modified.
                    payload["cp"] = event.parameters.toMutableMap().apply {
                        if (containsKey("tracking_id")) {
                            keys.remove("tracking_id")
                        }
                    }
                }

                // Any other name that starts with "_" keeps its name as etype and sends its
                // parameters as "cp" only when there are some.
                event.name.isNotEmpty() && event.name[0] == '_' -> {
                    if (event.parameters.isNotEmpty()) {
                        payload["cp"] = event.parameters
                    }
                }

                else ->
                    return false
            }
        }

        // dateFormat is shared through staticInfo, so formatting happens while holding its lock.
        synchronized(staticInfo.dateFormat) {
            payload["ltm"] = staticInfo.dateFormat.format(metaData.getLtmDate())
        }
        payload["cks"] = metaData.getCks()
        payload["ckp"] = metaData.getCkp()
        payload["gas"] = metaData.getGas()
        payload["app_ver"] = metaData.getAppVersion()
        payload["deviceid_list"] = buildDeviceIdMap(metaData.getAdvertisingId())
        payload["ua"] = "${staticInfo.packageName}/${metaData.getAppVersion()}"

        metaData.location?.let { location ->
            val loc = hashMapOf<String, Any?>()
            loc["long"] = location.longitude
            loc["lat"] = location.latitude
            loc["speed"] = location.speed
            loc["accu"] = location.accuracy
            loc["altitude"] = location.altitude
            loc["tms"] = location.time

            payload["loc"] = loc
        }

        // The advertising id is duplicated under "cka" only while enabled through
        // setAdvertisingIdTracking(), which is on by default.
        if (this.ckaEnabled) {
            payload["cka"] = metaData.getAdvertisingId()
        }

        // A "userid" already supplied by a "rat." event's parameters takes precedence over the
        // user id from metaData.
        if (metaData.getUserId() != null) {
            if (payload["userid"] == null) {
                payload["userid"] = metaData.getUserId()
            }
        }

        // A battery level of -1.0 is sent as an empty string; any other level is sent as its
        // string form.
        payload["mbat"] = device.getBatteryLevel()
            .takeIf { it != -1.0 }?.toString() ?: ""

        payload["tzo"] = device.getTimezoneOffset()
        payload["res"] = device.getResolution()
        payload["mos"] = device.getOsVersion()
        payload["mori"] = device.getOrientation()
        payload["dln"] = device.getLanguage()
        payload["model"] = device.getModel()
        payload["powerstatus"] = if (device.isCharging()) 1 else 0
        payload["online"] = device.getOnline()
        payload["mcn"] = device.getMobileCarrierName()
        payload["mcnd"] = device.getMobileCarrierNameDisplay()
        // Network type codes of -1 are sent as empty strings instead of the number.
        payload["mnetw"] = device.getMobileNetworkType().takeIf { it != -1 } ?: ""
        payload["mnetwd"] = device.getMobileNetworkTypeDetail().takeIf { it != -1 } ?: ""
        payload["ts1"] = event.time / 1000
        payload["app_name"] = staticInfo.packageName
        payload["ver"] = "9.3.1"

        // Positive values already in the payload, such as "acc" from a "rat." event's parameters,
        // are kept. Zero, negative, missing or unparsable values are replaced by the account's own
        // ids.
        if (!isAccValid(getLongValue(payload,"acc"))) {
            payload["acc"] = ratAccount.accountId
        }
        if (!isAidValid(getLongValue(payload,"aid"))) {
            payload["aid"] = ratAccount.applicationId
        }

        // easyid from metaData is used only when it is non-empty and the event has not already set
        // one.
        if (metaData.easyId?.isNotEmpty() == true && payload["easyid"] == null) {
            payload["easyid"] = metaData.easyId
        }

        // Enabled through setMnoParamsTracking(). Only the first two cell entries are reported, as
        // sim1 and sim2, and any further ones are ignored.
        if (this.extendedInfo) {
            // Battery, baseband, cell and Wi-Fi details are nested under "mno". The Wi-Fi keys
            // appear only when getWifiInfo() returns non-null.
            val mnoMap = hashMapOf<String, Any?>()

            mnoMap["device_mbat_volt"] = device.getBatteryVoltage()
            mnoMap["device_mbat_temp"] = device.getBatteryTemperature()
            mnoMap["device_baseband"] = device.getBaseband()

            cellular.getCellInfos().run {
                this.getOrNull(0)?.let {
                    addCellInfo(mnoMap, "sim1", it)
                }

                this.getOrNull(1)?.let {
                    addCellInfo(mnoMap, "sim2", it)
                }
            }

            device.getWifiInfo()?.let {
                mnoMap["wifi_ssid"] = it.ssid
                mnoMap["wifi_rssi"] = it.rssi
                mnoMap["wifi_standard"] = it.getStandard()
            }

            payload["mno"] = mnoMap
        }

        try {
            // The main payload is serialized before the deeplink changes below, so it keeps this
            // account's own etype, acc and aid.
            val jsonPayload = gson.toJson(payload)
            val jsonDeeplinkPayload: String?

            if (referralModel != null && primaryAccount) {
                payload["etype"] = "deeplink"
                payload["acc"] = referralModel.accountId
                payload["aid"] = referralModel.applicationId

                jsonDeeplinkPayload = gson.toJson(payload)
            } else {
                jsonDeeplinkPayload = null
            }

            // Checking queueing and adding to the list under the same lock that flushPendingEvents
            // holds means a payload is either in the buffer before a flush drains it or is sent
            // directly afterwards. It is never left behind.
            synchronized(this.pendingEvents) {
                if (this.queueing.get()) {
                    this.pendingEvents.add(jsonPayload)
                    if (jsonDeeplinkPayload != null) {
                        this.pendingEvents.add(jsonDeeplinkPayload)
                    }
                } else {
                    getEventDelivery().send(jsonPayload)
                    if (jsonDeeplinkPayload != null) {
                        getEventDelivery().send(jsonDeeplinkPayload)
                    }
                }
                success = true
            }
        } catch (ex: Exception) {
            AnalyticsManager.getErrorHandler()?.invoke(AnalyticsException("The ${event.name} event is discarded due to unexpected payload creation issue.", ex))
            logger.errorWithCause(ex, "The ${event.name} event is discarded due to unexpected payload creation issue.")
        }

        return success
    }

    /**
     * An account is valid only if both ids convert to a positive Long; a 0 or negative id rejects
     * it.
     */
    fun isAccountValid(account: RatTrackerFactory.RatAccount) :Boolean {
        return isAccValid(account.accountId.toLong()) && isAidValid(account.applicationId.toLong())
    }

    private fun isAccValid(acc: Long?): Boolean {
        return (acc != null && acc > 0)
    }

    private fun isAidValid(aid: Long?): Boolean {
        return (aid != null && aid > 0)
    }

    /**
     * Queueing starts before fetchCookie is called, so events processed before either callback are
     * buffered. Both the success and the error callback flush, so the buffer is drained either
     * way.
     */
    init {
        if (enabled) {
            pendingEvents.add("test")
        }

        this.queueing.set(true)
        rpCookieFetcher.fetchCookie(
            callback = { flushPendingEvents() },
            errorCallback = { flushPendingEvents() }
        )
    }

    /**
     * Ends the queueing that started before the cookie fetch, whether the fetch succeeded or
     * failed: the buffered events are sent and cleared.
     */
    private fun flushPendingEvents() {
        // Clearing queueing inside the lock means no enqueueEvent call can add to the buffer after
        // it has been drained.
        synchronized(pendingEvents) {
            queueing.set(false)

            val eventDelivery = getEventDelivery()
            eventDelivery.scheduleDelivery(getSchedulingStrategy())
            // A failing send stops the loop. The report gives the full buffer size, and clear()
            // then discards everything, whether it was sent or not.
            try {
                pendingEvents.forEach { event ->
                    eventDelivery.send(event)
                }
            } catch (ex: Exception) {
                logger.warnWithCause(
                    ex,
                    "\uD83D\uDCA5 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://docs.example/analytics-sdk/report",
                    pendingEvents.size
                )
                AnalyticsManager.getErrorHandler()?.invoke(AnalyticsException("${pendingEvents.size.toString()} pending events were dropped from processing", ex))
            }
            pendingEvents.clear()
        }
    }
}
