/*
 * Carries one category option's id, name, count and selection flag, and writes them to a Parcel in
 * a fixed order. The Parcel constructor must read the fields back one by one in that same order,
 * so the two must change together.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a single category option of a filter result.
 */
data class FilterResultCategoryItem(
    val id: Long,
    val name: String,
    val count: Long,
    val isSelected: Boolean,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString()!!,
        count = parcel.readLong(),
        isSelected = parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(name)
            writeLong(count)
            // The flag is stored as an int, 1 for true and 0 for false. When read back, any
            // non-zero value becomes true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterResultCategoryItem> {
        override fun createFromParcel(parcel: Parcel): FilterResultCategoryItem {
            return FilterResultCategoryItem(parcel)
        }

        override fun newArray(size: Int): Array<FilterResultCategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
