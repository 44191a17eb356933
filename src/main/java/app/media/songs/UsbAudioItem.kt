package app.media.songs

import com.galmefen.storage_sdk.StorageSDKFile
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

    /**
     * The song's storage SDK path on the given volume: "usb1" with fullPath "/Music/a.mp3" gives
     * "//usb1/Music/a.mp3".
     */
    fun buildUrl(volumeName: String): String = "//$volumeName$fullPath"

    /**
     * A regular-file StorageSDKFile built from the stored name, modification time and size, for
     * songs whose file is not looked up on the drive.
     */
    fun getStorageFile(): StorageSDKFile =
        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, fullPath.substring(fullPath.lastIndexOf('/') + 1))
            .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, modifiedDate)
            .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
            .generate()

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
