/*
 * Writes the general filter to a parcel as its constant name, and CREATOR rebuilds it with
 * valueOf.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

/**
 * The general filters a filter result can select.
 */
enum class FilterResultGeneralType : Parcelable {
    RakutenPay;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FilterResultGeneralType> {
        /**
         * This reads back only names that match a constant. With a single constant, any other
         * string or a null string throws instead of falling back to a default.
         */
        override fun createFromParcel(parcel: Parcel): FilterResultGeneralType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<FilterResultGeneralType?> = arrayOfNulls(size)
    }
}
