/*
 * Sends store options and selected store names through a Parcel in a fixed order: a count, then
 * each item's fields, then the string list. The Parcel constructor must read in exactly this
 * order, because each item is read straight from the stream.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

data class FilterResultOfficialStore(
    val storeOptions: List<FilterResultOfficialStoreItem> = emptyList(),
    val selectedStores: List<String> = emptyList()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            // Items are written back to back after the count, without per-item markers
            val list = ArrayList<FilterResultOfficialStoreItem>(size)
            for (i in 0 until size) {
                list.add(FilterResultOfficialStoreItem.CREATOR.createFromParcel(parcel))
            }

            list
        },
        parcel.createStringArrayList()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storeOptions.size)

        storeOptions.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeStringList(selectedStores)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterResultOfficialStore> {
            override fun createFromParcel(parcel: Parcel) = FilterResultOfficialStore(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FilterResultOfficialStore>(size)
        }
    }
}
