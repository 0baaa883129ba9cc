package app.staticinfo

class WifiInfo{
    var standardCode : Int? = null
    var rssi: Int? = null
    var ssid: String? = null
    set(value) {
        // The platform placeholder for an unavailable SSID is stored as null.
        field = if (value == "<unknown ssid>") null else value
    }

    fun getStandard(): String? {
        // A null code gives null, and an unlisted code gives "Unknown".
        return standardCode?.let {
            when (it) {
                1 -> "802.11a/b/g"
                4 -> "802.11n"
                5 -> "802.11ac"
                6 -> "802.11ax"
                7 -> "802.11ad"
                else -> "Unknown"
            }
        }
    }
}
