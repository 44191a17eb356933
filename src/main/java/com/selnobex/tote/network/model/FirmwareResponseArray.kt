/*
 * Top-level firmware response holding a version string and a nested Dict, which Gson fills from
 * JSON and which can be sent through a Parcel as one object.
 */
package com.selnobex.tote.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Define network response model for Parcelable.
 */
@Keep
data class FirmwareResponseArray(

    @SerializedName("version") val version: String? = null,
    @SerializedName("dict") val dict: Dict? = null

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Dict::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeParcelable(dict, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareResponseArray> {
        override fun createFromParcel(parcel: Parcel): FirmwareResponseArray {
            return FirmwareResponseArray(parcel)
        }

        override fun newArray(size: Int): Array<FirmwareResponseArray?> {
            return arrayOfNulls(size)
        }
    }
}
