/*
 * Writes the condition to a parcel as its constant name, and CREATOR rebuilds it with valueOf. A
 * condition therefore round-trips only while its name stays unchanged.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

/**
 * The item condition a filter result selects; All applies no condition.
 */
enum class FilterResultConditionType : Parcelable {
    All, New, Used, Refurbished;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FilterResultConditionType> {
        /**
         * A null string fails at the non-null assertion. An unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): FilterResultConditionType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<FilterResultConditionType?> = arrayOfNulls(size)
    }
}
