package app.media.songs

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.cache.FileEntry

open class UsbAudioItem : FileEntry() {

    @SerializedName("duration")
    @JvmField
    var duration: Long = 0

    @SerializedName("albumName")
    var albumName: String = ""

    @SerializedName("artistName")
    var artistName: String = ""

    @SerializedName("genre")
    var genre: String = ""

    @SerializedName("albumArt")
    var albumArt: String = ""

    @SerializedName("songName")
    @JvmField
    var songName: String = ""

    @SerializedName("year")
    @JvmField
    var year: String = ""


    /**
     * A leading "//" is added only when missing. "usb1" with albumArt "/a.jpg" gives
     * "//usb1/a.jpg", and "//usb1" gives the same result.
     */
    fun getFullPath(volumeName: String): String {
        return if (!volumeName.startsWith("//"))
            "//$volumeName$albumArt"
        else
            "$volumeName$albumArt"
    }


    override fun toString(): String {
        return Gson().toJson(this)
    }
}
