/*
 * Builds lists of Audio entries, either from files on disk or from the phone's MediaStore.
 * filesToAudios turns each File into an Audio from a storage SDK file description and tag data
 * read by MediaMetadataRetriever, then keeps only entries over 128000 bytes with a usable name;
 * the Rx function classes in this package call it. loadAudios runs the MediaStore query on the io
 * scheduler, applies the same filter and keeps the last result in memory so later calls can skip
 * the query. The injected crawler, prefsUtils and databaseStatus are read by other classes of this
 * package.
 */
package app.audio.loader

import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import app.backup.handlers.FileScanner
import app.cache.PrefsUtils
import app.data.media.PhoneMediaProvider
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class AudioLoader @Inject constructor(val context: Context) {

    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var crawler: FileScanner
    lateinit var repository: MediaIndex
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    /**
     * Set only by a successful loadAudios run; returned as is while fetchFromStorage is false.
     */
    private var internalAudioCache: List<Audio>? = null

    companion object {
        fun filesToAudios(audioLoader: AudioLoader, files: List<File>): List<Audio> {
            return files.map { file ->
                val src: StorageSDKFileSource = StorageSDKFileSource.javaIOSource(file.path)
                val sdkFile = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                    .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, file.name)
                    .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, file.lastModified())
                    .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, file.length())
                    .generate()

                // All stay null unless they are read before the first exception in the block
                // below.
                var artist: String? = null
                var album: String? = null
                var title: String? = null
                var duration: Long? = null
                var year: Int? = null
                var genres: String? = null

                val mmr = MediaMetadataRetriever()
                try {
                    mmr.setDataSource(file.path)
                    title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                    artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                    // A missing duration makes !! throw, which the catch swallows, so year and
                    // genres are then never read; a file without a duration tag ends up with
                    // duration, year and genres all null even if the latter two tags exist.
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                    // A non-numeric year such as "2001-05" throws NumberFormatException, leaving
                    // year and genres null while title, artist, album and duration keep their
                    // values.
                    year = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR)!!.toInt()
                    genres = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)
                } catch (e: Exception) {
                    // Ignore metadata errors
                }

                // Released outside the first try so the retriever is freed even when setDataSource
                // or a read failed.
                try { mmr.release() } catch (e: Exception) { /* ignore */ }

                // An empty or missing title falls back to the file name; a null year becomes the
                // string "null" through Int?.toString().
                val audio = Audio(
                    if (title.isNullOrEmpty()) sdkFile.name else title,
                    artist,
                    album,
                    genres,
                    duration,
                    year.toString(),
                    file.lastModified(),
                    file.length(),
                    src,
                    sdkFile,
                    file.path
                )
                audio
            }.filter { app ->
                val songName = app.songName
                // Size is in bytes: a 128000-byte file is dropped and a 128001-byte file kept;
                // names starting with "._" are dropped as well.
                app.size > 128 * 1000 && !songName.isNullOrEmpty() && !songName.startsWith("._")
            }
        }
    }

    /**
     * With fetchFromStorage true, or before any successful load, the MediaStore is queried again;
     * otherwise the cached list is emitted.
     */
    fun loadAudios(fetchFromStorage: Boolean): Single<List<Audio>> {
        val cached = internalAudioCache
        if (cached != null && !fetchFromStorage) {
            return Single.just(cached)
        }
        // Starting from Single.just(Unit) defers the query until subscription, so it runs on the
        // io scheduler set below and not on the caller's thread.
        val response = Single.just(Unit)
            .map {
                // load from Mediastore
                val provider = PhoneMediaProvider(context)
                // Both flags must equal "0", so ringtone and notification sounds are left out.
                val audios: List<Audio>? = provider.queryAudios(
                    MediaStore.Audio.Media.IS_RINGTONE + "=? AND " + MediaStore.Audio.Media.IS_NOTIFICATION + "=?",
                    arrayOf("0", "0"))
                // Filter by size and names:
                audios?.filter { app ->
                    val songName = app.songName
                    app.size > 128 * 1000 && !songName.isNullOrEmpty() && !songName.startsWith("._")
                } ?: throw NullPointerException()
            }
            .map {
                // Written only after the query and filter succeed, so a failed load keeps the
                // previous cache.
                internalAudioCache = it
                it
            }.subscribeOn(Schedulers.io())
        return response
    }
}
