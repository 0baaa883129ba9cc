/*
 * Models the filters a user has chosen as a closed set of labelled variants that can travel in an
 * Android Parcel. Each variant writes its fields in a fixed order in writeToParcel, and its
 * CREATOR reads them back in that same order, so the two must change together. Category, Price,
 * OfficialStore and Condition carry just a label; General also carries a FilterResultGeneralType,
 * whose own parcel code writes and reads it.
 */
package com.jalvator.fragment.filter.data.ui.state

import android.os.Parcel
import android.os.Parcelable

import com.jalvator.fragment.filter.data.filterresult.FilterResultGeneralType

/**
 * Being sealed, a when over SelectedFilter can be exhaustive; each subclass overrides label so
 * that data class equality and copy include it.
 */
sealed class SelectedFilter(open val label: String) : Parcelable {

    data class Category(override val label: String) : SelectedFilter(label = label) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> =
                object : Parcelable.Creator<Category> {
                    // The !! throws if the parcel holds a null string, which writeToParcel never
                    // writes because label is non-null.
                    override fun createFromParcel(parcel: Parcel) =
                        Category(label = parcel.readString()!!)

                    // Allocates an array of nulls for the framework to fill when unparcelling
                    // arrays.
                    override fun newArray(size: Int) = arrayOfNulls<Category?>(size)
                }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
        }

        /**
         * Returning 0 means no file descriptors or other special objects are in the parcel.
         */
        override fun describeContents(): Int = 0
    }

    data class General(override val label: String, val type: FilterResultGeneralType) :
        SelectedFilter(label = label) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<General> =
                object : Parcelable.Creator<General> {
                    // Reads label first and then type, matching the order writeToParcel uses;
                    // swapping either side would misread the stream.
                    override fun createFromParcel(parcel: Parcel) =
                        General(
                            label = parcel.readString()!!,
                            type = FilterResultGeneralType.CREATOR.createFromParcel(parcel)
                        )

                    override fun newArray(size: Int) = arrayOfNulls<General?>(size)
                }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
            type.writeToParcel(out, flags)
        }

        override fun describeContents(): Int = 0
    }

    data class Price(override val label: String) : SelectedFilter(label = label) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> =
                object : Parcelable.Creator<Price> {
                    override fun createFromParcel(parcel: Parcel) =
                        Price(label = parcel.readString()!!)

                    override fun newArray(size: Int) = arrayOfNulls<Price?>(size)
                }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
        }

        override fun describeContents(): Int = 0
    }

    data class OfficialStore(override val label: String) : SelectedFilter(label = label) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfficialStore> =
                object : Parcelable.Creator<OfficialStore> {
                    override fun createFromParcel(parcel: Parcel) =
                        OfficialStore(label = parcel.readString()!!)

                    override fun newArray(size: Int) = arrayOfNulls<OfficialStore?>(size)
                }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
        }

        override fun describeContents(): Int = 0
    }

    data class Condition(override val label: String) : SelectedFilter(label = label) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Condition> =
                object : Parcelable.Creator<Condition> {
                    override fun createFromParcel(parcel: Parcel) =
                        Condition(label = parcel.readString()!!)

                    override fun newArray(size: Int) = arrayOfNulls<Condition?>(size)
                }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
        }

        override fun describeContents(): Int = 0
    }
}
