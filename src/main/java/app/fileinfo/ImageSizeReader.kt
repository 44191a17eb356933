package app.fileinfo

import android.provider.MediaStore
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Looks up an image's height and width in the MediaStore by matching its path against the _data
 * column.
 */
internal class ImageSizeReader(val presenter : FileInfoViewModel,
                                  val projection : Array<out String>,
                                  val path: Pair<*, StorageSDKFileSource>) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        val imageCursor = presenter.context.contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "_data LIKE ?", arrayOf(path.second.path), null)
        // Only the first matching row is read.
        imageCursor?.moveToFirst()
        val height = imageCursor?.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
        val width = imageCursor?.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
        // A missing row or a null column yields a pair of empty strings, not an error.
        if(height != null && width != null) {
            emitter.safeOnSuccess(Pair(height, width))
        } else {
            emitter.safeOnSuccess(Pair("", ""))
        }
    }
}
