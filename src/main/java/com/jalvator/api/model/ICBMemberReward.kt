/*
 * Keeps an ICB type and status pair that Gson fills from "ICBType" and "ICBStatus" and that is
 * written to and restored from a Parcel. The expired and pending checks need both a Goods or
 * Travel type and the matching status, ignoring case.
 */
package com.jalvator.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class ICBMemberReward(icbType: String?, icbStatus: String?) : MemberReward(), Parcelable {

    companion object {
        const val ICB_TYPE_GOODS = "Goods"
        const val ICB_TYPE_TRAVEL = "Travel"

        const val ICB_STATUS_PENDING = "Pending"
        const val ICB_STATUS_APPROVED = "Approved"
        const val ICB_STATUS_CANCELED = "Canceled"
        const val ICB_STATUS_EXPIRED = "Expired"
    }

    @SerializedName("ICBType")
    var  icbType: String? = icbType
    @SerializedName("ICBStatus")
    var icbStatus: String? = icbStatus

    constructor() : this(null, null)

    /**
     * Reads type then status, the order writeToParcel writes them; swapping either side would swap
     * the two fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    private fun hasValidType(): Boolean {
        return ICB_TYPE_GOODS.equals(icbType, true) || ICB_TYPE_TRAVEL.equals(icbType, true)
    }

    override fun isICBExpired(): Boolean {
        return hasValidType() && ICB_STATUS_EXPIRED.equals(icbStatus, true)
    }

    override fun isICBPending(): Boolean {
        return hasValidType() && ICB_STATUS_PENDING.equals(icbStatus, true)
    }

    /**
     * Unlike the checks above, this ignores the type and accepts any non-blank status, such as
     * "Unknown".
     */
    override fun hasValidICBStatus(): Boolean {
        return !icbStatus.isNullOrBlank()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icbType)
        parcel.writeString(icbStatus)
    }
}
