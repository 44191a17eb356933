package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * Containing genre name and list of lsit of Audio file
 *
 * @property name Name of this [Genre].
 * @property songs List of [Audio] that belong to this [Genre].
 */
data class Genre(
    var name: String?,
    var songs: ArrayList<Audio>
) : Parcelable {

    constructor(): this("",
        ArrayList()
    )

    /**
     * Order must match writeToParcel. A missing list becomes empty, and a null name stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Audio.CREATOR) ?: ArrayList()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Songs are stored through Audio's parcel format, in list order.
        parcel.writeTypedList(songs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(parcel)
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }
}
