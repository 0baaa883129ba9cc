package app.staticinfo

import android.content.Context
import com.valvilio.tech.mobile.analytics.rat.CellularUtil

/**
 * Serving cells of SIM slots 0 and 1, in that order; an entry is null when its slot has none or
 * the permissions are missing.
 */
class CellularInfo(context: Context) {

    private val cellularUtil = CellularUtil(context)

    fun getCellInfos(): List<CellInfo?> = cellularUtil.collectCellData().map { data -> data?.let { CellInfo(it) } }
}
