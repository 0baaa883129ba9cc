/*
 * Carries a referral count, total amount and currency code, read from JSON and passed around as a
 * Parcel. writeToParcel and Creator must agree on field order and null markers.
 */
package com.jalvator.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralSummary(

    @SerializedName("referralsCount")
    val referralsCount: Int?,

    @SerializedName("totalAmount")
    val totalAmount: Float?,

    @SerializedName("totalAmountCurrencyCode")
    val totalAmountCurrencyCode: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number gets a marker first: 0 means null with nothing after it, 1 means
        // the value follows, so a count of 5 writes 1 then 5.
        if (referralsCount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(referralsCount)
        }
        if (totalAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeFloat(totalAmount)
        }
        // writeString accepts null, so the currency needs no marker.
        out.writeString(totalAmountCurrencyCode)
    }

    class Creator : Parcelable.Creator<ReferralSummary> {
        override fun createFromParcel(parcel: Parcel): ReferralSummary {
            return ReferralSummary(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReferralSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReferralSummary> = Creator()
    }
}
