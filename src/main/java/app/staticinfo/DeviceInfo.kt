/*
 * Reads device, battery, network and Wi-Fi state from platform services on each call, keeping only
 * the application context and the TelephonyManager. Each battery method fetches the sticky battery
 * broadcast anew, so two calls can see different snapshots. Network and Wi-Fi methods check their
 * permission first and return a sentinel (false, -1 or null) instead of querying without it.
 */
package app.staticinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.valvilio.tech.mobile.sdkutils.ContextExtension
import java.util.Locale
import java.util.TimeZone

/**
 * Current state of the device, read on every call.
 */
@SuppressLint("MissingPermission")
class DeviceInfo(context: Context) {

    private val context: Context = context.applicationContext
    /**
     * May be null, so every use goes through a safe call with an empty-string or -1 fallback.
     */
    private val telephonyManager =
        this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun batteryIntent(): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** Percent of charge, -1.0 when unknown. */
    fun getBatteryLevel(): Double {
        // Registering a null receiver only returns the last sticky battery broadcast, and gives
        // null when there is none.
        val intent = batteryIntent() ?: return -1.0
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // A missing extra reads as -1 and a zero scale would divide by zero, so both give -1.0.
        // For example, level 45 of scale 50 gives 45 * 100.0 / 50 = 90.0.
        return if (level < 0 || scale <= 0) -1.0 else level * 100.0 / scale
    }

    fun isCharging(): Boolean {
        // A missing intent or extra gives -1, which matches neither status, so the result is
        // false; a full battery counts as charging.
        val status = batteryIntent()?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    /** Millivolts, null when unknown. */
    fun getBatteryVoltage(): Int? = batteryIntent()?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)?.takeIf { it >= 0 }

    /** Tenths of a degree Celsius, null when unknown. */
    fun getBatteryTemperature(): Int? =
        batteryIntent()?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)?.takeIf { it != Int.MIN_VALUE }

    fun getBaseband(): String? = Build.getRadioVersion()

    /** Offset from UTC in hours, e.g. 9.0. */
    fun getTimezoneOffset(): Double = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000.0

    /** Screen size in pixels, "widthxheight". */
    fun getResolution(): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    fun getOsVersion(): String = "Android " + Build.VERSION.RELEASE

    /** 1 portrait, 2 landscape. */
    fun getOrientation(): Int =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1

    /** Language tag, e.g. "ja-JP". */
    fun getLanguage(): String = Locale.getDefault().toLanguageTag()

    fun getModel(): String = Build.MODEL

    /** true when a network with internet is connected. */
    fun getOnline(): Boolean {
        if (!ContextExtension.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // No active network or no capabilities leaves null, which == true turns into false.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun getMobileCarrierName(): String = telephonyManager?.networkOperatorName.orEmpty()

    /**
     * The SIM provider's name, which can differ from the registered network's name above, for
     * example while roaming.
     */
    fun getMobileCarrierNameDisplay(): String = telephonyManager?.simOperatorName.orEmpty()

    /** 1 Wi-Fi, 2 cellular, 3 other; -1 when offline or unknown. */
    fun getMobileNetworkType(): Int {
        if (!ContextExtension.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) return -1
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return -1
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports gives 1; one
        // with neither, such as Ethernet, gives 3.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    /** TelephonyManager.NETWORK_TYPE_* of the cellular data network; -1 when unknown. */
    fun getMobileNetworkTypeDetail(): Int {
        if (!ContextExtension.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) return -1
        // NETWORK_TYPE_UNKNOWN is folded into -1 so callers see one sentinel for an unknown type.
        return telephonyManager?.dataNetworkType?.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN } ?: -1
    }

    /** The connected Wi-Fi network, null without ACCESS_WIFI_STATE or Wi-Fi. */
    @Suppress("DEPRECATION")
    fun getWifiInfo(): WifiInfo? {
        if (!ContextExtension.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) return null
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return null
        val info = wifiManager.connectionInfo ?: return null
        // A networkId of -1 means Wi-Fi is not associated with any network.
        if (info.networkId == -1) return null
        return WifiInfo().apply {
            // The platform wraps a readable SSID in double quotes, so "Home" becomes Home; the
            // WifiInfo setter then turns the unknown-SSID placeholder into null.
            ssid = info.ssid?.removeSurrounding("\"")
            rssi = info.rssi
            // wifiStandard exists only from API 30, so on older devices standardCode stays null
            // and getStandard returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) standardCode = info.wifiStandard
        }
    }
}
