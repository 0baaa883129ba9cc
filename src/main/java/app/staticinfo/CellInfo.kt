package app.staticinfo

import com.valvilio.tech.mobile.analytics.rat.CellularData

/**
 * The serving cell of one SIM slot, as sent in the "mno" parameters.
 */
class CellInfo(data: CellularData) {
    val mcc: String? = data.mcc
    val mnc: String? = data.mnc
    val pcellId: Int? = data.pci
    val cellId: Long? = data.cid
    val locId: Int? = data.tac
    /** mcc-mnc-tac-cid, null when one of them is unknown. */
    val cgi: String? = data.buildKey()
    val signalPower: Int? = data.rsrp
    val signalQuality: Int? = data.rsrq
    val ecno: Int? = data.ecNo
    val rssi: Int? = data.rssi
    val sinr: Int? = data.rssnr
}
