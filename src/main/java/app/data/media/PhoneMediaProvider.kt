/*
 * Extends the library MediaProvider and is the shared entry point for media reads. It lazily
 * builds one query object per media kind and passes each one this provider, so their content
 * queries run through getDataFromMediaProvider and getContentTableData. It also reads songs
 * through the content resolver and combines image and video queries into one result. Other helpers
 * list document files that exist on disk, test whether a path has a row in a table, and ask the
 * media scanner to index paths as a Completable on the io scheduler.
 */
package app.data.media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import app.audio.metadata.AudioLoader
import app.audio.metadata.MusicActions
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.wrappers.FileWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import me.everything.providers.android.media.MediaProvider
import me.everything.providers.core.Data
import me.everything.providers.core.Entity

class PhoneMediaProvider(val context: Context) : MediaProvider(context) {

    /**
     * Kotlin's default lazy is synchronized, so each query object is built once, on first access,
     * and then shared.
     */
    val imageProvider by lazy { ImageMediaProvider(this) }

    val videoProvider by lazy { VideoMediaProvider(this) }

    val audioProvider by lazy { AudioQuery(this) }

    val documentProvider by lazy { DocumentMediaProvider(this) }

    /**
     * The phone's songs that match the selection, read from the MediaStore; null when the query
     * gives no cursor.
     */
    fun queryAudios(selection: String, selectionArgs: Array<String>): List<Audio>? =
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MusicActions.audioProjection,
            selection,
            selectionArgs,
            null
        )?.use { AudioLoader.audiosFromCursor(it, context.resources) }

    fun loadImagesAndVideos(storage: PHONE_STORAGE_TYPE,
                            startDate: Long,
                            relativePath: String? = null,
                            pathsToInclude: GalleryFragmentViewModel.FolderPathsSelected? = null): Pair<List<ImageWrapper>, List<VideoWrapper>> {

        // Images are queried before videos, with the same start date, path and folder set; the
        // path and folder set are null unless given.
        val imageWrapper = imageProvider.queryModifiedSince(storage,
            startDate,
            path = relativePath,
            paths = pathsToInclude)
        val videoWrapper = videoProvider.queryModifiedSince(storage,
            startDate,
            path = relativePath,
            paths = pathsToInclude)
        return Pair(imageWrapper, videoWrapper)
    }

    fun getFileEntries(storage: Storage): List<FileUtils.FileEntry> {
        // Any Storage other than EXTERNAL maps to phone storage.
        val phoneStorage =
            when(storage) {
                Storage.EXTERNAL -> PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD
                else -> PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE
            }
        // The result of getAll is cast to List<FileWrapper> without checking each element.
        @Suppress("UNCHECKED_CAST")
        val files =
            documentProvider.getAll(phoneStorage) as List<FileWrapper>

        // Drops rows whose path is null, whose file no longer exists on disk, or that java.io.File
        // reports hidden, such as names starting with a dot on Unix. Each remaining row is
        // converted with toFileEntry.
        return files.filter {
            it.path != null && java.io.File(it.path).exists() && !java.io.File(it.path).isHidden
        }.map { it.toFileEntry() }
    }

    /**
     * The rows of [uri] that match the selection, as entities of [cls]; MediaQuery reads them here.
     */
    fun <T : Entity> getDataFromMediaProvider(uri: Uri, selection: String, selectionArgs: Array<String>, sortOrder: String?, cls: Class<T>): Data<T> =
        getContentTableData(uri, selection, selectionArgs, sortOrder, cls)

    /**
     * Returns false when no row matches, when no cursor comes back, or when any exception is
     * thrown; exceptions are logged and not rethrown.
     */
    fun <T : Entity> existsInTable(filePath: String, uri: Uri, pathColumn: String, cl:Class<T>): Boolean {
        var recordExists = false
        try {
            // Build URI
            val mediaStoreUri: Uri = uri.buildUpon()
                    .encodedQuery("limit=1")
                    .build()

            // Build select statement
            val selection = "$pathColumn = ?"

            // Query!
            val intermediateCursor = getContentTableData(mediaStoreUri, selection, arrayOf(filePath), null, cl)
            // getContentTableData may return null, and its cursor may be null; either way
            // recordExists stays false.
            val cursor = intermediateCursor?.cursor

            // Was any data returned?
            if (cursor != null) {
                // Any nonzero count means the path is present.
                recordExists = cursor.count != 0
                cursor.close()
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
        return recordExists
    }

    /**
     * The Completable subscribes on the io scheduler, completes once scan callbacks have arrived,
     * and never emits an error.
     */
    fun scanFiles(path: Array<String>) =
        Completable.create { emitter ->
            val contexts = ArrayList<String>()

            MediaScannerConnection.scanFile(
                context.applicationContext,
                path, null, object : MediaScannerConnection.OnScanCompletedListener {
                    override fun onScanCompleted(scannedPath: String?, uri: Uri?) {
                        // Throws if the scanner reports a null path.
                        contexts.add(scannedPath!!)
                        // Callbacks are counted rather than matched to paths, so completion comes
                        // once the number of callbacks equals the number of requested paths.
                        if (contexts.size == path.size) {
                            // Skips onComplete when the subscriber has already disposed.
                            if(!emitter.isDisposed) {
                                emitter.onComplete()
                            }
                        }
                    }
                }
            )
        }.subscribeOn(Schedulers.io())
}
