package com.valvilio.tech.mobile.analytics.rat

/**
 * POJO containing cell data used to construct location info.
 */
class CellularData {
    var mcc: String? = null
        get() = sanitizeString(field)
    var mnc: String? = null
        get() = sanitizeString(field)
    var pci: Int? = null
        get() = sanitizeInt(field)
    var cid: Long? = null
        get() = sanitizeLong(field)
    var ecNo: Int? = null
        get() = sanitizeInt(field)
    var tac: Int? = null
        get() = sanitizeInt(field)
    var rsrp: Int? = null
        get() = sanitizeInt(field)
    var rsrq: Int? = null
        get() = sanitizeInt(field)
    var rssi: Int? = null
        get() = sanitizeInt(field)
    var rssnr: Int? = null
        get() = sanitizeInt(field)

    fun buildKey(): String? {
        // All four parts must be known after sanitising. For example mcc 440, mnc 10, tac 1234 and
        // cid 56789 give "440-10-1234-56789".
        if (hasIdentity() && tac != null && cid != null) {
            return "$mcc-$mnc-$tac-$cid"
        }
        return null
    }

    /**
     * Sanitizes [Int.MAX_VALUE] to prevent strict backend validation.
     */
    private fun sanitizeInt(input: Int?): Int? = if (input == Int.MAX_VALUE) null else input

    /**
     * Sanitizes [Long.MAX_VALUE] to prevent strict backend validation.
     */
    private fun sanitizeLong(input: Long?): Long? = if (input == Long.MAX_VALUE) null else input

    /**
     * Sanitizes [Int.MAX_VALUE].toString() to prevent strict backend validation.
     */
    private fun sanitizeString(input: String?) = if (input == Int.MAX_VALUE.toString()) null else input

    private fun hasIdentity() = mcc != null && mnc != null
}
