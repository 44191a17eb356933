/*
 * Describes one upgrade entry as optional strings plus a list of release-note URLs, filled by Gson
 * from the keys shown. Dict carries a list of these and rebuilds each one through this CREATOR, so
 * the Parcel layout here is also part of Dict's layout.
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
data class FirmwareArray(

    @SerializedName("product") val string: String? = null,
    @SerializedName("old-Version") val oldVersion: String? = null,
    @SerializedName("new-Version") val newVersion: String? = null,
    @SerializedName("OS") val os: String? = null,
    @SerializedName("Date") val date: String? = null,
    @SerializedName("Filename") val filename: String? = null,
    @SerializedName("Language") val language: String? = null,
    @SerializedName("UpdateType") val updateType: String? = null,
    @SerializedName("SWURL") val swurl: String? = null,
    @SerializedName("SWMD5") val swmd5: String? = null,
    @SerializedName("AutoReleaseNoteURL") val autoReleaseNoteURL: List<String>? = null

) : Parcelable {

    /**
     * Reads ten strings and then the string list; the sequence must match writeToParcel field for
     * field, since a Parcel stores no names and a swapped pair would silently exchange values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
        parcel.writeString(oldVersion)
        parcel.writeString(newVersion)
        parcel.writeString(os)
        parcel.writeString(date)
        parcel.writeString(filename)
        parcel.writeString(language)
        parcel.writeString(updateType)
        parcel.writeString(swurl)
        parcel.writeString(swmd5)
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // an entry with no release-note URLs keeps that state across the round trip.
        parcel.writeStringList(autoReleaseNoteURL)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareArray> {
        override fun createFromParcel(parcel: Parcel): FirmwareArray {
            return FirmwareArray(parcel)
        }

        override fun newArray(size: Int): Array<FirmwareArray?> {
            return arrayOfNulls(size)
        }
    }

}
