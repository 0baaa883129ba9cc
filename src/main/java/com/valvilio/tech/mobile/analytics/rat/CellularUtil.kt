/*
 * Collects serving-cell details for up to two SIM slots and turns them into CellularData records.
 * collectCellData checks the location permissions and location providers, then takes the
 * registered cells from TelephonyManager: the first one for slot 0 and the last one for slot 1.
 * Each chosen CellInfo is converted by its radio type into a CellularData. For each slot it also
 * starts an asynchronous cell-info request, and that request's callback writes to the same
 * primaryCell and secondaryCell fields that collectCellData assigns.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.valvilio.tech.mobile.sdkutils.ContextExtension

/**
 * The lint warning is suppressed because collectCellData calls hasRequiredPermissions before it
 * makes any permission-guarded telephony call.
 */
@SuppressLint("MissingPermission")
class CellularUtil constructor(context: Context) {
    private val context: Context = context.applicationContext
    private val telephonyManager =
        this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val subscriptionManager =
        this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?

    private val logger = RatLogger()

    /**
     * These hold the cell chosen for slot 0 and slot 1. collectCellData overwrites them on every
     * call, and the requestCellUpdate callback can also overwrite them on the main executor.
     */
    private var primaryCell: CellInfo? = null
    private var secondaryCell: CellInfo? = null

    /**
     * Always returns two entries, slot 0 first and slot 1 second. An entry is null when a
     * permission is missing, location is off, the slot has no active subscription, no registered
     * cell was found, or the cell type is not handled.
     */
    fun collectCellData(): List<CellularData?> {
        if (!hasRequiredPermissions() || !isLocationEnabled()) return listOf(null, null)
        // For example, if the registered cells are [A, B], slot 0 gets A and slot 1 gets B. If
        // only A is registered, both slots get A because the first and last elements are the same.
        val cellInfoByTime = telephonyManager?.allCellInfo?.filter { it.isRegistered }

        val primaryCellularData = if (hasSubscriptionForSlot(0)) {
            primaryCell = cellInfoByTime?.firstOrNull()
            requestCellUpdate(0)
            primaryCell?.toCellularData()
        } else null

        val secondaryCellularData = if (hasSubscriptionForSlot(1)) {
            secondaryCell = cellInfoByTime?.lastOrNull()
            requestCellUpdate(1)
            secondaryCell?.toCellularData()
        } else null

        return listOf(primaryCellularData, secondaryCellularData)
    }

    private fun hasRequiredPermissions(): Boolean {
        // Both permissions are needed. If either one is missing, the reason is logged and
        // collection stops.
        if (!ContextExtension.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
            !ContextExtension.hasPermission(context, "android.permission.READ_PHONE_STATE")
        ) {
            logger.debug("Cannot collect cell info as app does not have ACCESS_FINE_LOCATION &READ_PHONE_STATE permissions.")
            return false
        }
        return true
    }

    private fun hasSubscriptionForSlot(slotIndex: Int): Boolean {
        val info = subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)
        return info != null
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as enabled if either the GPS provider or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Only CDMA, WCDMA, LTE, TD-SCDMA and NR cells are converted, and any other CellInfo becomes
     * null. NR needs safe casts because CellInfoNr exposes only the general identity and signal
     * types.
     */
    private fun CellInfo.toCellularData(): CellularData? {
        if (this is CellInfoCdma) return cellIdentity.buildCdmaData()
        if (this is CellInfoWcdma) return cellIdentity.buildWcdmaData(cellSignalStrength)
        if (this is CellInfoLte) return cellIdentity.buildLteData(cellSignalStrength)
        if (this is CellInfoTdscdma) return cellIdentity.buildTdscdmaData(cellSignalStrength)

        if (this is CellInfoNr) {
            val cellIdentity = cellIdentity as? CellIdentityNr
            val strength = cellSignalStrength as? CellSignalStrengthNr
            if (cellIdentity != null && strength != null) {
                return cellIdentity.buildNrData(strength)
            }
        }
        return null
    }

    private fun CellIdentityCdma.buildCdmaData(): CellularData {
        return CellularData().apply {
            // The CDMA system and network ids go into the mcc and mnc fields. No tac is set, so
            // buildKey returns null for CDMA cells.
            mcc = systemId.toString()
            mnc = networkId.toString()
            cid = this@buildCdmaData.basestationId.failOnIntMax()?.toLong()
        }
    }

    private fun CellIdentityLte.buildLteData(strength: CellSignalStrengthLte): CellularData {
        return CellularData().apply {
            mcc = mccString
            mnc = mncString
            // Int.MAX_VALUE is turned into null before widening to Long. Otherwise the widened
            // value would slip past CellularData's Long check, which only removes Long.MAX_VALUE.
            cid = ci.failOnIntMax()?.toLong()
            pci = this@buildLteData.pci
            tac = this@buildLteData.tac
            rsrp = strength.rsrp
            rsrq = strength.rsrq
            rssnr = strength.rssnr
            rssi = strength.rssi
        }
    }

    private fun CellIdentityNr.buildNrData(strength: CellSignalStrengthNr): CellularData {
        return CellularData().apply {
            mcc = mccString
            mnc = mncString
            pci = this@buildNrData.pci
            // nci is already a Long, so it is stored without conversion and only CellularData's
            // Long.MAX_VALUE check applies to it.
            cid = this@buildNrData.nci
            tac = this@buildNrData.tac
            rsrp = strength.ssRsrp
            rsrq = strength.ssRsrq
        }
    }

    private fun CellIdentityTdscdma.buildTdscdmaData(strength: CellSignalStrengthTdscdma): CellularData {
        return CellularData().apply {
            mcc = mccString
            mnc = mncString
            cid = this@buildTdscdmaData.cid.failOnIntMax()?.toLong()
            // The location area code is stored as tac, so buildKey can produce a key for TD-SCDMA
            // cells.
            tac = this@buildTdscdmaData.lac
            rsrp = strength.rscp
        }
    }

    private fun CellIdentityWcdma.buildWcdmaData(strength: CellSignalStrengthWcdma): CellularData {
        return CellularData().apply {
            mcc = mccString
            mnc = mncString
            cid = this@buildWcdmaData.cid.failOnIntMax()?.toLong()
            pci = psc
            tac = lac
            rsrp = strength.dbm
            // ecNo is only read on API level R and newer. On older levels it stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ecNo = strength.ecNo
            }
        }
    }

    private fun Int.failOnIntMax(): Int? = if (this == Int.MAX_VALUE) null else this

    /**
     * Requests fresh cell info for the SIM slot and stores the first registered cell for that slot.
     */
    private fun requestCellUpdate(slotIndex: Int) {
        // If the slot has no active subscription, the id falls back to -1.
        val subscriptionId = subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)?.subscriptionId ?: -1
        val subscriptionTelephonyManager = telephonyManager?.createForSubscriptionId(subscriptionId)

        subscriptionTelephonyManager?.requestCellInfoUpdate(context.mainExecutor,
            object : TelephonyManager.CellInfoCallback() {
                override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
                    // Only the first registered cell in the callback's list is kept. A slot index
                    // other than 0 or 1 stores nothing.
                    cellInfo.firstOrNull { it.isRegistered }?.let {
                        when (slotIndex) {
                            0 -> primaryCell = it
                            1 -> secondaryCell = it
                        }
                    }
                }
            })
    }
}
