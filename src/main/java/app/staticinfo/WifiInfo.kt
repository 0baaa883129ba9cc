/*
 * Holds Wi-Fi details for the "mno" payload and turns the numeric standard code into a readable
 * name, or returns null when no code is set.
 */
package app.staticinfo

import android.net.wifi.ScanResult

class WifiInfo{
    var standardCode : Int? = null
    var rssi: Int? = null
    var ssid: String? = null
    set(value) {
        // The placeholder "<unknown ssid>" is stored as null.
        field = if (value == "<unknown ssid>") null else value
    }

    fun getStandard(): String? {
        return standardCode?.let {
            when (it) {
                ScanResult.WIFI_STANDARD_LEGACY -> "802.11a/b/g"
                ScanResult.WIFI_STANDARD_11N -> "802.11n"
                ScanResult.WIFI_STANDARD_11AC -> "802.11ac"
                ScanResult.WIFI_STANDARD_11AX -> "802.11ax"
                ScanResult.WIFI_STANDARD_11AD -> "802.11ad"
                else -> "Unknown"
            }
        }
    }
}
