/*
 * Holds the tcppId and the privacy and terms links under their JSON keys, and is Parcelable so
 * Android can pass it between components. Reading and writing the Parcel must use the same field
 * order.
 */
package com.jalvator.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TermsPrivacyModel(
    @SerializedName("tcppId")
    val id:Int?,
    @SerializedName("privacyUrl")
    var privacyUrl:String?,
    @SerializedName("termsUrl")
    var termsUrl:String?
):Parcelable {
    /**
     * Reads id, then privacyUrl, then termsUrl, in the order writeToParcel writes them; the safe
     * cast turns a stored null id back into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(privacyUrl)
        parcel.writeString(termsUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermsPrivacyModel> {
        override fun createFromParcel(parcel: Parcel): TermsPrivacyModel {
            return TermsPrivacyModel(parcel)
        }

        override fun newArray(size: Int): Array<TermsPrivacyModel?> {
            return arrayOfNulls(size)
        }
    }
}
