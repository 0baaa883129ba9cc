/*
 * Writes the mode to a parcel as its constant name, and CREATOR reads it back by that name.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

/**
 * The search mode a filter result applies to.
 */
enum class FilterMode : Parcelable {
    AllCategories, Store, Product;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FilterMode> {
        /**
         * This throws if the parcel holds null or a name that is not a constant. Renaming a
         * constant therefore breaks reading parcels that were written under the old name.
         */
        override fun createFromParcel(parcel: Parcel): FilterMode = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<FilterMode?> = arrayOfNulls(size)
    }
}
