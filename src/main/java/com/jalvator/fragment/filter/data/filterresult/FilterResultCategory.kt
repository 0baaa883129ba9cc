/*
 * Holds a total count and a list of category items, and flattens them into a Parcel as the count
 * (a long), then the list size, then each item. The Parcel constructor reads them back in that
 * same order.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

data class FilterResultCategory(
    val totalCount: Long = 0,
    val categoryOptions: List<FilterResultCategoryItem> = emptyList()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        totalCount = parcel.readLong(),
        categoryOptions = MutableList(parcel.readInt()) {
            FilterResultCategoryItem.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalCount)
        parcel.writeInt(categoryOptions.size)
        categoryOptions.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<FilterResultCategory> {
        override fun createFromParcel(parcel: Parcel): FilterResultCategory {
            return FilterResultCategory(parcel)
        }

        override fun newArray(size: Int): Array<FilterResultCategory?> {
            return arrayOfNulls(size)
        }
    }
}
