/*
 * Turns several kinds of input into `Audio` objects and shows track artwork in image views. The
 * inputs are MediaStore cursor rows, USB listing items and playback-queue items. `toAudioSingle`
 * is the reactive entry point for queue items. It returns an existing `Audio` unchanged.
 * Storage-SDK sources go through `ToteMetadataRetriever`, and `MetadataToAudio` maps each metadata
 * variant. Other sources are read by `QueueItemToAudio` with Android's `MediaMetadataRetriever`.
 * For thumbnails, `showThumbnail` resolves a URI on the IO side and hands it to the success or
 * error consumer on the main side, while `showMusicThumbnail` loads a local path straight through
 * Glide.
 */
package app.audio.metadata

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.cache.glide.LocalFileModel
import app.cache.glide.ThumbnailLoader
import app.ext.getAudioMetadata
import app.ext.getFileSize
import app.ext.getGlideRequestManager
import app.ext.getModifiedDate
import app.ext.getVolumeDirForPath
import app.ext.ioToMainSingle
import app.ext.isAlbumArtTag
import app.ext.isAlbumNameTag
import app.ext.isArtistNameTag
import app.ext.isDurationTag
import app.ext.isGenreTag
import app.ext.isTitleTag
import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.media.songs.UsbAudioItem
import app.metadata.DrewMetaInfo
import app.metadata.JAudioMeta
import app.metadata.NdkMetadata
import app.metadata.rx.ToteMetadataRetriever
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.TimeUnit
import org.jaudiotagger.tag.FieldKey
import timber.log.Timber

/**
 * Holds no state of its own, so every function can be called from any caller without setup.
 */
internal object AudioLoader {

    /**
     * Visits every row by absolute position, so the cursor's starting position does not matter.
     * Missing text values become localized "unknown" strings through valueOrDefault, and genre is
     * read from the audio file itself rather than from the cursor.
     */
    fun audiosFromCursor(
        cur: Cursor,
        res: Resources
    ): ArrayList<Audio> {
        // Presized to the row count, because exactly one Audio is added per row.
        val audios = ArrayList<Audio>(cur.count)
        val idColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
        val artistColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
        val albumColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)
        val durationColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
        val pathColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
        val yearColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR)
        val modifiedColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
        val sizeColumn = cur.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)
        val unknown = res.getString(R.string.unknown)
        val unknownArtist = res.getString(R.string.unknown_artist)
        val unknownAlbum = res.getString(R.string.unknown_album)
        // One retriever is shared by all rows; each row's setDataSource replaces the previous
        // file.
        val metaRetriever = MediaMetadataRetriever()


        (0 until cur.count).forEach { position ->
            cur.moveToPosition(position)
            val song = Audio()

            // This storage file is built only from cursor values (title text, modification time,
            // size), not by reading the file on disk.
            val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                    .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, valueOrDefault(cur.getString(idColumn), unknown))
                    .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, cur.getLong(modifiedColumn))
                    .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, cur.getLong(sizeColumn))
                    .generate()

            // For example, a null value or MediaStore's "<unknown>" marker becomes the localized
            // unknown string.
            song.songName = valueOrDefault(cur.getString(idColumn), unknown)
            song.artistName = valueOrDefault(cur.getString(artistColumn), unknownArtist)
            song.albumName = valueOrDefault(cur.getString(albumColumn), unknownAlbum)
            song.songDuration = cur.getLong(durationColumn)
            song.artWorkLocation = Uri.fromFile(File(cur.getString(pathColumn))).toString()
            song.year = cur.getInt(yearColumn).toString()
            song.storageSource = StorageSDKFileSource.javaIOSource(cur.getString(pathColumn))
            song.storageFile = file
            song.dateModified = cur.getLong(modifiedColumn)
            song.size = cur.getLong(sizeColumn)

            // If the file cannot be opened, the error is logged and genre becomes "unknown". If it
            // opens but has no genre tag, extractMetadata yields null and genreName stays null.
            try {
                metaRetriever.setDataSource(cur.getString(pathColumn))
                song.genreName = metaRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_GENRE
                )
            } catch (e: Exception) {
                Timber.e(e)
                song.genreName = unknown
            }

            audios.add(song)
        }
        return audios
    }

    /**
     * Copies a USB listing item into a full Audio using the positional constructor, so the
     * argument order below must match that constructor.
     */
    fun buildAudio(usbAudio: UsbAudioItem, storageSDKFileSource: StorageSDKFileSource, storageSDKFile: StorageSDKFile,isSmb:Boolean = false) : Audio {
        val title = if (usbAudio.songName.isNotEmpty()) {
            usbAudio.songName
        } else {
            // Falls back to the text after the first slash, e.g. "usb/Music/a.mp3" gives
            // "Music/a.mp3". With no slash, indexOf returns -1, so the whole path is kept.
            usbAudio.fullPath.substring(usbAudio.fullPath.indexOf("/") + 1)
        }

        // Items with no album art get an empty artwork location and skip the volume lookup.
        val artworkPath = if (usbAudio.albumArt.isEmpty()) {
            ""
        } else {
            // The item's full path is resolved against the name of the source's volume directory.
            usbAudio.getFullPath(storageSDKFileSource.getVolumeDirForPath().name)
        }

        return Audio(
                title,
                usbAudio.artistName,
                usbAudio.albumName,
                usbAudio.genre,
                usbAudio.duration,
                usbAudio.year,
                usbAudio.modifiedDate,
                usbAudio.size,
                storageSDKFileSource,
                storageSDKFile,
                artworkPath
        )
    }

    /**
     * Rx source that decodes a file's embedded picture into a Bitmap. A missing picture and an
     * undecodable picture both end in an error carrying a bare Exception.
     */
    internal class EmbeddedArtworkSource(
        private val context: Context,
        private val uri: Uri
    ) : SingleOnSubscribe<Bitmap> {
        override fun subscribe(emitter: SingleEmitter<Bitmap>) {
            try {
                MediaMetadataRetriever().run {
                    try {
                        setDataSource(context, uri)

                        val picture = embeddedPicture
                        if (picture != null) {
                            val bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.size, BitmapFactory.Options())
                            if (bitmap != null) {
                                emitter.safeOnSuccess(bitmap)
                            } else {
                                emitter.safeOnError(Exception())
                            }
                        } else {
                            emitter.safeOnError(Exception())
                        }
                    } finally {
                        // Releasing in finally frees the retriever whether decoding emitted,
                        // failed or threw.
                        release()
                    }
                }
            } catch (e: Exception) {
                // Catches failures from setDataSource or decoding that escape the inner block and
                // turns them into errors.
                emitter.safeOnError(e)
            }
        }
    }

    /**
     * Lazy: nothing is read until subscription, and each subscription opens its own retriever.
     */
    fun loadBitmap(context: Context, uri: Uri): Single<Bitmap> {
        return Single.create(EmbeddedArtworkSource(context, uri))
    }

    /**
     * Only null and MediaStore.UNKNOWN_STRING are replaced; an empty string passes through
     * unchanged.
     */
    fun valueOrDefault(value: String?, convertValue: String): String {
        return if (value == null || value == MediaStore.UNKNOWN_STRING) convertValue else value
    }


    /**
     * The disk cache stores the source data. The signature is built from the path with key 0L.
     * thumbnail(0.1f) first shows a 10%-size image, and clearOnDetach drops the request when the
     * view is detached.
     */
    fun showMusicThumbnail(path: String, imageView: ImageView) {
        val requestOption = RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(ContextCompat.getDrawable(imageView.context, R.drawable.ic_file_music))
            .error(imageView.context.getDrawable(R.drawable.ic_file_music))
            .signature(ThumbnailLoader.buildModelKey(StorageSDKFileSource.javaIOSource(path),0L))

        imageView.getGlideRequestManager()
            .asDrawable()
            .load(LocalFileModel(path, imageView.context))
            .apply(requestOption)
            .thumbnail(0.1f)
            .into(imageView)
            .clearOnDetach()
    }

    /**
     * Resolves a thumbnail URI through ThumbnailLoader. ioToMainSingle decides the threads, and
     * the result goes to one of the two consumers below.
     */
    fun showThumbnail(storageSDKIOSource: StorageSDKFileSource, imageView: ImageView) {
        ThumbnailLoader.toUriSingle(storageSDKIOSource, imageView.context).ioToMainSingle().subscribe(
            ThumbnailSuccessConsumer(imageView),
            ThumbnailErrorConsumer(imageView)
        )
    }

    /**
     * Looks up a MediaStore row whose DATA column matches the path, and returns the first mapped
     * Audio. A null cursor, no rows or any exception all give null.
     */
    fun findAudioByPath(
        context: Context,
        path: String
    ) : Audio? {
        var cursor: Cursor? = null

        try {
            // The path is bound as a LIKE argument, so any % or _ in it act as wildcards.
            cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MusicActions.audioProjection,
                MediaStore.Audio.Media.DATA + " LIKE ?",
                arrayOf(path),
                null)

            return cursor?.let {
                audiosFromCursor(it, context.resources).firstOrNull()
            }
        } catch (e: Exception) {
            return null
        } finally {
            // The finally block runs after the return value is computed, so the cursor is closed
            // on every path.
            cursor?.close()
        }
    }

    /**
     * Items that are already Audio are returned at once. For any other item, source must be
     * non-null: the !! below throws at call time, before any Single exists.
     */
    fun toAudioSingle (audioQueueItem: AudioQueueItem, context: Context, databaseStatus: DatabaseStatus) : Single<Audio> {
        if (audioQueueItem is Audio) {
            return Single.just(audioQueueItem)
        }

        val isStorageSdk = audioQueueItem.source?.isStorageSDK!!
        return if (isStorageSdk) {
           ToteMetadataRetriever(MediaIndex(databaseStatus), context)
                .loadFileInfo(audioQueueItem.source!!, context)
                .map(MetadataToAudio(audioQueueItem, context))
        } else {
            // Wrapping Unit in a Single defers the blocking metadata read in QueueItemToAudio
            // until subscription.
            Single.just(Unit)
                .map(QueueItemToAudio(audioQueueItem))
        }
    }

    /**
     * Hands the resolved URI and source to ThumbnailLoader, with the music icon as both
     * placeholder and error drawable.
     */
    private class ThumbnailSuccessConsumer(private val view: ImageView) : Consumer<Pair<Uri, StorageSDKFileSource>> {
        override fun accept(t: Pair<Uri, StorageSDKFileSource>) {
            ThumbnailLoader.loadUri(
                    view,
                    t,
                    ContextCompat.getDrawable(view.context, R.drawable.ic_file_music)!!,
                    view.context.getDrawable(R.drawable.ic_file_music)!!,
                    0L
            )
        }
    }

    /**
     * On any failure the view shows the generic music icon instead.
     */
    private class ThumbnailErrorConsumer(private val view: ImageView) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_file_music))
        }
    }

    /**
     * Needs the queue item to be a FileUtils.FileEntry; otherwise the cast throws inside map, and
     * the Single fails. Each metadata variant fills its own fields, and fields it does not set
     * keep the defaults of a fresh Audio.
     */
    private class MetadataToAudio(val item: AudioQueueItem, val context: Context) : Function<ToteMetadataRetriever.ToteMetadata, Audio> {
        override fun apply(toteMetadata: ToteMetadataRetriever.ToteMetadata): Audio {
        val fileEntry = item as FileUtils.FileEntry
        val audio: Audio

        when (val metadata = toteMetadata.rxMetaInfo) {
            is JAudioMeta -> {
                audio = Audio()

                // A missing tag, a missing field or an empty value falls back to the file name for
                // the title and to localized unknown strings for artist and album.
                audio.songName = metadata.audioFile.tag?.getFirst(FieldKey.TITLE)?.takeIf { it.isNotEmpty() }
                    ?: fileEntry.file.name
                audio.artistName = metadata.audioFile.tag?.getFirst(FieldKey.ARTIST)?.takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.unknown_artist)
                audio.albumName = metadata.audioFile.tag?.getFirst(FieldKey.ALBUM)?.takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.unknown_album)

                audio.storageSource = fileEntry.source
                audio.storageFile = fileEntry.file

                audio.dateModified = fileEntry.file.getModifiedDate()
                audio.size = fileEntry.file.getFileSize()

                // Only the first artwork's bytes are kept; a read failure is logged and the
                // artwork left unset.
                metadata.audioFile.tag?.artworkList?.let { artworkList ->
                    try {
                        if (!artworkList.isEmpty()) {
                            Timber.d("Artwork Found for "
                                + fileEntry.file.name
                                + " "
                                + artworkList.first()
                                .binaryData)


                            audio.artWorkByteArray = artworkList.first().binaryData

                        } else {
                            Timber.d("NO Artwork Found")
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                // The header length is in seconds, e.g. 215 becomes 215000 ms.
                metadata.audioFile.audioHeader?.trackLength?.let { length ->
                    audio.songDuration = TimeUnit.SECONDS.toMillis(length.toLong())
                }
            }
            is DrewMetaInfo -> {
                audio = Audio()
                // Unlike the other branches, all values come from getAudioMetadata, including the
                // album-art location and the year.
                val metadataInfo = metadata.getAudioMetadata()
                audio.songName = metadataInfo.title
                audio.artistName = metadataInfo.artist
                audio.albumName = metadataInfo.album
                audio.genreName = metadataInfo.genre
                audio.storageSource = fileEntry.source
                audio.storageFile = fileEntry.file

                audio.dateModified = fileEntry.file.getModifiedDate()
                audio.size = fileEntry.file.getFileSize()
                audio.artWorkLocation = metadataInfo.albumArt
                // getAudioMetadata already gives the duration in milliseconds.
                audio.songDuration = metadataInfo.duration
                audio.year = metadataInfo.year
            }
            is NdkMetadata -> {
                audio = Audio()

                // Tags are applied in map order, so a later entry matching the same check
                // overwrites an earlier one. A non-numeric duration throws, and the Single fails.
                metadata.metadata.forEach { (tag, tagValue) ->
                    if (tag.isDurationTag()) {
                        // The duration value is taken as seconds, e.g. "215" becomes 215000 ms.
                        audio.songDuration = tagValue.toLong() * 1000
                    }
                    if (tag.isAlbumNameTag()) {
                        audio.albumName = tagValue
                    }
                    if (tag.isArtistNameTag()) {
                        audio.artistName = tagValue
                    }
                    if (tag.isGenreTag()) {
                        audio.genreName = tagValue
                    }
                    if (tag.isTitleTag()) {
                        audio.songName = tagValue
                    }
                    if (tag.isAlbumArtTag()) {
                        audio.artWorkLocation = tagValue
                    }
                }

                audio.storageSource = fileEntry.source
                audio.storageFile = fileEntry.file

                audio.dateModified = fileEntry.file.getModifiedDate()
                audio.size = fileEntry.file.getFileSize()
            }
            else -> {
                // When the metadata type is not recognised, the file name becomes the title, the
                // text fields get localized placeholders, and duration and year are left null.
                audio = Audio()
                audio.songName = fileEntry.file.name
                audio.artistName = context.getString(R.string.unknown_artist)
                audio.albumName = context.getString(R.string.unknown_album)
                audio.genreName = context.getString(R.string.unknown_album)
                audio.storageSource = fileEntry.source
                audio.storageFile = fileEntry.file

                audio.dateModified = fileEntry.file.getModifiedDate()
                audio.size = fileEntry.file.getFileSize()
                audio.artWorkLocation = ""
                audio.songDuration = null
                audio.year = null
            }
        }

        return audio
    }
    }

    /**
     * Reads tags through Android's MediaMetadataRetriever from the source path.
     */
    private class QueueItemToAudio(private val item: AudioQueueItem) : Function<Unit, Audio> {
        override fun apply(t: Unit): Audio {
            val audio = Audio()

            var mediaTitle = ""
            var mediaArtist = ""
            var mediaAlbum = ""
            var mediaDuration = 0L
            var mediaYear = 0
            var mediaGenre = ""

            val mediaRetriever = MediaMetadataRetriever()
            // Keys are read one after another, so a failure at one key keeps the values read
            // before it, and the later ones keep their initial defaults.
            try {
                val storageSDKIOSource = item.source!!
                mediaRetriever.setDataSource(storageSDKIOSource.path)
                mediaTitle = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: ""
                mediaArtist = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: ""
                mediaAlbum = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: ""
                mediaDuration = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                mediaYear = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR)!!.toInt()
                mediaGenre = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE) ?: ""
            } catch (e: Exception) {
                // if reading the metadata failed, fall back to the file name
                audio.songName = item.source?.name
            } finally {
                mediaRetriever.release()
            }
            // A non-empty title decides whether all collected tag values are used; otherwise only
            // the source name is set.
            if (mediaTitle.isNotEmpty()) {
                audio.songName = mediaTitle
                audio.artistName = mediaArtist
                audio.albumName = mediaAlbum
                audio.songDuration = mediaDuration
                audio.year = mediaYear.toString()
                audio.genreName = mediaGenre
            } else {
                audio.songName = item.source?.name
            }

            // The source path itself is stored as the artwork location.
            audio.artWorkLocation = item.source!!.path
            audio.storageSource = item.source
            audio.storageFile = item.storageFile

            // The size comes from the storage file's SIZE_FILE option; a null storageFile throws,
            // and the Single fails.
            audio.size = item.storageFile?.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)!!
            Timber.w("SongUtils.getAudioFromFile $audio")
            return audio
        }
    }
}
