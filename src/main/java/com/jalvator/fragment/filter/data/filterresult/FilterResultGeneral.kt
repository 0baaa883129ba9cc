/*
 * Holds the chosen general filter types and sends them through a Parcel as a count followed by
 * each type's own parcel form. The Parcel constructor reads back in the same order that
 * writeToParcel writes, and CREATOR is what Android uses to rebuild the object.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

data class FilterResultGeneral(
    val selectedGeneralFilters: Set<FilterResultGeneralType> = emptySet()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val set = LinkedHashSet<FilterResultGeneralType>(size)
            for (i in 0 until size) {
                val type = FilterResultGeneralType.CREATOR.createFromParcel(parcel)
                set.add(type)
            }

            set
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedGeneralFilters.size)
        selectedGeneralFilters.forEach { filter ->
            filter.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterResultGeneral> = object : Parcelable.Creator<FilterResultGeneral> {
            override fun createFromParcel(parcel: Parcel) = FilterResultGeneral(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FilterResultGeneral>(size)
        }
    }
}
