package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * Containing album name and list of lsit of Audio file
 *
 * @property name Name of this [Album].
 * @property songs List of [Audio] that belong to this [Album].
 */
data class Album(
    var name: String?,
    var songs: ArrayList<Audio>
) : Parcelable {

    constructor(): this("",
        ArrayList()
    )

    /**
     * Must read in the order writeToParcel writes: name, then songs. A missing list becomes empty,
     * and a null name stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Audio.CREATOR) ?: ArrayList()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Songs are written via Audio's own writeToParcel, so that format applies per entry.
        parcel.writeTypedList(songs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(parcel)
        }

        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }
    }
}
