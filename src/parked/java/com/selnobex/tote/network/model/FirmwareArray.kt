package com.selnobex.tote.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import b.h.c.r.b_2

/**
 * Define network response model for Parcelable.
 */
@Keep
data class FirmwareArray(

    @b_2("product") val string: String? = null,
    @b_2("old-Version") val oldVersion: String? = null,
    @b_2("new-Version") val newVersion: String? = null,
    @b_2("OS") val os: String? = null,
    @b_2("Date") val date: String? = null,
    @b_2("Filename") val filename: String? = null,
    @b_2("Language") val language: String? = null,
    @b_2("UpdateType") val updateType: String? = null,
    @b_2("SWURL") val swurl: String? = null,
    @b_2("SWMD5") val swmd5: String? = null,
    @b_2("AutoReleaseNoteURL") val autoReleaseNoteURL: List<String>? = null

) : Parcelable {

    /**
     * Reads ten strings then the note URL list, matching writeToParcel exactly; adding a field
     * means inserting it at the same position in both.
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
        // writeStringList keeps null distinct from empty, and createStringArrayList returns null
        // for a null list.
        parcel.writeStringList(autoReleaseNoteURL)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareArray> {
        override fun createFromParcel(parcel: Parcel): FirmwareArray {
            return FirmwareArray(parcel)
        }

        /**
         * Entries start null; the platform fills them from createFromParcel.
         */
        override fun newArray(size: Int): Array<FirmwareArray?> {
            return arrayOfNulls(size)
        }
    }

}
