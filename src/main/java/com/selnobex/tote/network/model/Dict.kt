/*
 * Holds the script version and the upgrade entries that Gson fills from the keys shown, and
 * flattens both into a Parcel so they can pass between Android components.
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
data class Dict(

    @SerializedName("script-version") val string: String? = null,
    @SerializedName("Upgrade") val array: List<FirmwareArray>? = null

) : Parcelable {
    /**
     * Reads the string and then the list, the same order writeToParcel uses; FirmwareArray's
     * CREATOR companion rebuilds each entry, and a null list comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(FirmwareArray)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
        parcel.writeTypedList(array)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dict> {
        override fun createFromParcel(parcel: Parcel): Dict {
            return Dict(parcel)
        }

        override fun newArray(size: Int): Array<Dict?> {
            return arrayOfNulls(size)
        }
    }
}
