package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * [AudioQueueItem] Implementation for File Explorer file access.
 *
 * @property songName Name of this [Audio] file.
 * @property artistName Name of the artist that created the song.
 * @property albumName Name of the album that this song belongs to.
 * @property genreName Name of this audio's genre.
 * @property songDuration Length of this song.
 * @property year Year of this song was released.
 * @property dateModified Last modified date of this file.
 * @property size Size of this file.
 * @property storageSource The [StorageSDKFileSource] of this file.
 * @property storageFile The [StorageSDKFile] interface used to interract with this file.
 * @property artWorkLocation The source location of this [Audio]'s album art.
 * @property isPlayedInQueue [Int] value used by the play queue.
 * @property artWorkByteArray The bytes of this audio file's album art.
 */
data class Audio(
    var songName: String? = "",
    var artistName: String? = "",
    var albumName: String? = "",
    var genreName: String? = "",
    var songDuration: Long? = 0,
    var year: String? = "",
    var dateModified: Long = 0,
    var size: Long = 0,
    var storageSource: StorageSDKFileSource? = null,
    override var storageFile: StorageSDKFile? = null,
    var artWorkLocation: String = "",
    var isPlayedInQueue: Int = 0,
    var artWorkByteArray: ByteArray? = null,
    var isIndexPreview: Boolean = false
) : AudioQueueItem, Parcelable {

    override val source: StorageSDKFileSource?
        get() = storageSource

    /**
     * Field order here is the wire format. createFromParcel must read exactly the same sequence,
     * or every later field shifts.
     */
    override fun writeToParcel ( parcel : Parcel, flags : Int)
    {
        parcel . writeString ( songName )
        parcel . writeString ( artistName )
        parcel . writeString ( albumName )
        parcel . writeString ( genreName )
        // writeValue, not writeLong, so a null duration survives the round trip. It is read back
        // with readValue and a safe cast.
        parcel . writeValue ( songDuration )
        parcel . writeString ( year )
        parcel . writeLong ( dateModified )
        parcel . writeLong ( size )
        parcel . writeParcelable ( storageSource , flags )
        parcel ?. writeParcelable ( storageFile , flags )
        parcel . writeString ( artWorkLocation )
        parcel . writeInt ( isPlayedInQueue )
        // A null array is written as such, and createByteArray gives null back.
        parcel . writeByteArray ( artWorkByteArray )
        // Boolean is stored as a byte: 1 for true, 0 for false. Any non-zero byte reads back as
        // true.
        parcel . writeByte (if ( isIndexPreview ) 1 else 0 )
    }

    override fun describeContents () : Int {
        return 0
    }

    companion object CREATOR : Parcelable . Creator < Audio > {
        override fun createFromParcel ( parcel : Parcel ) : Audio
        {
            return Audio (
                parcel . readString ( ) ,
                parcel . readString ( ) ,
                parcel . readString ( ) ,
                parcel . readString ( ) ,
                parcel . readValue ( Long :: class . java . classLoader )as? Long ,
                parcel . readString ( ) ,
                parcel . readLong ( ) ,
                parcel . readLong ( ) ,
                parcel . readParcelable ( StorageSDKFileSource :: class . java . classLoader ) ,
                parcel . readParcelable ( StorageSDKFile :: class . java . classLoader ) ,
                parcel . readString ( ) ?: "" ,
                parcel . readInt ( ) ,
                parcel . createByteArray ( ) ,
                parcel . readByte ( ) != 0. toByte ( )
            )
        }

        override fun newArray ( size : Int ) : Array <Audio?>
        {
            return arrayOfNulls ( size )
        }

    }
    /**
     * The file name of the file represented by this [Audio].
     */
    @Suppress("unused")
    val fileName: String?
        get() = source?.path?.run {
            // Keeps the text after the first "/". For "dir/song.mp3" this gives "song.mp3". With
            // no "/" indexOf gives -1, so the whole path is kept. A null source or path gives
            // null.
            this.substring(this.indexOf("/") + 1)
        }
}
