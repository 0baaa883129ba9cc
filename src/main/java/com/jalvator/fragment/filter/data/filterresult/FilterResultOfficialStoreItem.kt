/*
 * One store option with an id, a name and a selection flag, written to the Parcel as a long, a
 * string and an int, in that order.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

data class FilterResultOfficialStoreItem(
    val id: Long,
    val displayName: String,
    val isSelected: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(displayName)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterResultOfficialStoreItem> {
            override fun createFromParcel(parcel: Parcel) = FilterResultOfficialStoreItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FilterResultOfficialStoreItem>(size)
        }
    }
}
