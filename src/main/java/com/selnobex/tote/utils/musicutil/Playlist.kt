/*
 * Parcelable playlist record holding a name and a numeric id, both nullable.
 */
package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * Containing playlist name and id
 *
 * @property name Name of this playlist.
 * @property _id Id of this [Playlist].
 */
data class Playlist(
    var name: String?,
    var _id: Long?
) : Parcelable {

    /**
     * The no-argument form gives an empty name and id 0.
     */
    constructor(): this("",
        0)

    /**
     * Reads in the same order writeToParcel writes: name, then id. writeValue and readValue carry
     * a type tag, so a null id comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
      parcel.readValue(Long::class.java.classLoader) as? Long) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist {
            return Playlist(parcel)
        }

        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }


}
