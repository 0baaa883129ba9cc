/*
 * Holds an optional lower and upper price bound. Each bound goes into the Parcel as a presence
 * flag, followed by the value only when it is set.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

data class FilterResultPrice(
    val fromPrice: Long? = null,
    val toPrice: Long? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fromPrice?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        toPrice?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterResultPrice> {
            override fun createFromParcel(parcel: Parcel) = FilterResultPrice(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FilterResultPrice>(size)
        }
    }
}
