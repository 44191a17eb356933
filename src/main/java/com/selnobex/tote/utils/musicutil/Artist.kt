package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * Containing artist name and list of lsit of Audio file
 *
 * @property name Name of this [Artist].
 * @property songs List of [Audio] that belong to this [Artist].
 */
data class Artist(
    var name: String,
    var songs: ArrayList<Audio>
) : Parcelable {

    constructor(): this("",
        ArrayList()
    )
    /**
     * Order must match writeToParcel. A null name is turned into "", because name is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(Audio.CREATOR) ?: ArrayList()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Songs are written via Audio.writeToParcel and read back with Audio.CREATOR.
        parcel.writeTypedList(songs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Artist> {
        override fun createFromParcel(parcel: Parcel): Artist {
            return Artist(parcel)
        }

        override fun newArray(size: Int): Array<Artist?> {
            return arrayOfNulls(size)
        }
    }
}
