/*
 * Looks up an image's height and width in MediaStore when subscribed. It emits them as a (height,
 * width) pair, or ("", "") when they are not found.
 */
package app.fileinfo

import android.provider.MediaStore
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ImageSizeReader(val presenter : FileInfoViewModel,
                                  val projection : Array<out String>,
                                  val path: Pair<*, StorageSDKFileSource>) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        // The images table is filtered with "_data LIKE ?", bound to the source's path.
        val imageCursor = presenter.context.contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "_data LIKE ?", arrayOf(path.second.path), null)
        try {
            // Only the first row is read. A null or empty cursor gives no row.
            val hasRow = imageCursor?.moveToFirst() == true
            // A column index of -1 stands for either a null cursor or a missing column, and the
            // value is then read as null.
            val heightIndex = imageCursor?.getColumnIndex(MediaStore.Images.Media.HEIGHT) ?: -1
            val widthIndex = imageCursor?.getColumnIndex(MediaStore.Images.Media.WIDTH) ?: -1
            val height = if (hasRow && heightIndex >= 0) imageCursor?.getString(heightIndex) else null
            val width = if (hasRow && widthIndex >= 0) imageCursor?.getString(widthIndex) else null
            // If either value is missing, an empty pair is emitted, which DimensionsConsumer shows
            // as "_ X _".
            if(height != null && width != null) {
                emitter.safeOnSuccess(Pair(height, width))
            } else {
                emitter.safeOnSuccess(Pair("", ""))
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading or emitting
            // throws.
            imageCursor?.close()
        }
    }
}
