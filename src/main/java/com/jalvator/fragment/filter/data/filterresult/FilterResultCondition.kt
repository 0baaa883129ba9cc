/*
 * Holds the list of condition choices and the chosen one, which default to All, New, Used and
 * Refurbished with All selected. writeToParcel writes the list size, each option, then the
 * selected option. The Parcel constructor reads them in that order, so both must change together.
 */
package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the condition options of a filter result and the selected one.
 */
data class FilterResultCondition(
    val conditionOptions: List<FilterResultConditionType> = listOf(
        FilterResultConditionType.All,
        FilterResultConditionType.New,
        FilterResultConditionType.Used,
        FilterResultConditionType.Refurbished
    ),
    val selectedCondition: FilterResultConditionType = FilterResultConditionType.All
) : Parcelable {

    constructor(parcel: Parcel) : this(
        conditionOptions = MutableList(parcel.readInt()) {
            FilterResultConditionType.CREATOR.createFromParcel(parcel)
        },
        selectedCondition = FilterResultConditionType.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(conditionOptions.size)
            conditionOptions.forEach { it.writeToParcel(this, flags) }
            // The selected condition is written on its own after the list, so it reads back even
            // if it is not one of conditionOptions.
            selectedCondition.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterResultCondition> {
        override fun createFromParcel(parcel: Parcel): FilterResultCondition {
            return FilterResultCondition(parcel)
        }

        override fun newArray(size: Int): Array<FilterResultCondition?> {
            return arrayOfNulls(size)
        }
    }
}
