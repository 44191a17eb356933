/*
 * Data binding adapters that let layouts set a view's elevation, top margin, font and button
 * background, and load an image into a PhotoView with placeholders and a progress bar. Image
 * loading takes one of two paths. A file under the SD card path is turned directly into a file
 * Uri. Any other source is first resolved into a Uri asynchronously through MediaServerManager.
 * Both paths end in ThumbnailLoader.loadWithProgress, which receives the entry's path and file
 * size along with the views.
 */
package app.cache

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import app.cache.glide.ThumbnailLoader
import app.ext.getFileSize
import com.github.chrisbanes.photoview.PhotoView
import com.galmefen.storage_sdk.MediaServerManager
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileUtils
import java.io.File
import timber.log.Timber

object BindingAdapters {
    @JvmStatic
    @BindingAdapter(value = ["bind:cardElevation"])
    fun setElevation(view: View, zValue: Float) {
        ViewCompat.setElevation(view, zValue)
    }

    @JvmStatic
    @BindingAdapter(value = ["bind:topMargin"])
    fun setTopMargin(view: View, margin: Float) {
        // The cast throws unless the view's parent gives it MarginLayoutParams. The float is
        // truncated, so 12.7 becomes a 12 px margin. Assigning layoutParams back is what makes the
        // view re-layout with the new margin.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = margin.toInt()
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter(value = ["bind:customFont"])
    fun setFont(textView: TextView, fontName: String) {
        // The typeface is looked up by name through the FontCache instance for the view's context.
        textView.typeface =
            FontCache.getInstance(textView.context)
                .getTypeface(fontName, textView.context)
    }

    @JvmStatic
    @BindingAdapter(value = ["bind:buttonBackground"])
    fun setButtonBackground(appCompatButton: AppCompatButton, theme: Boolean) {
        val color = (ContextCompat.getDrawable(appCompatButton.context, R.color.grayish))
        appCompatButton.background = if (theme) appCompatButton.context.getDrawable(R.color.grayish) else color

    }

    /**
     * With requireAll = false, a layout may set only some of the four attributes, and the adapter
     * still runs.
     */
    @JvmStatic
    @BindingAdapter(value = ["myImage" , "errorPlaceholder" , "thumbnailPlaceOlder" ,"progressBarEvent"], requireAll = false)
    fun loadImage(
        imageView: PhotoView,
        fileSource: FileUtils.FileEntry,
        errorPlaceholder: Drawable,
        placeholder: Drawable,
        progressBar: ProgressBar
    ) {

        // A local file path skips the media server: its Uri is built straight from the path, and
        // loading starts synchronously.
        if (FileUtils.startsWithSdCardPath(fileSource.source)) {
            val uri = Uri.fromFile(File(fileSource.source.path))
            Timber.d("File Uri: $uri")
            ThumbnailLoader.loadWithProgress(
                imageView,
                uri,
                progressBar,
                errorPlaceholder,placeholder ,fileSource.source.path, fileSource.storageFile.getFileSize()
            )
        } else {
            // Resolution is asynchronous, so loading starts only when onResult fires. This may
            // happen after the view has been rebound.
            MediaServerManager.uriFromSource(
                fileSource.source,
                imageView.context,
                "com.selnobex.pearl",
                object : MediaServerManager.StorageSDKMediaManagerUri {
                    override fun onResult(uri: Uri?) {
                        // A null uri loads nothing. Any exception thrown while starting the load
                        // is logged and swallowed, so it never reaches the callback's caller.
                        try {
                            uri?.let {
                                ThumbnailLoader.loadWithProgress(
                                    imageView,
                                    it,
                                    progressBar,
                                    errorPlaceholder,
                                    placeholder,
                                    fileSource.source.path,
                                    fileSource.storageFile.getFileSize()
                                )

                            }
                        }catch (e: Exception){
                            Timber.e(e)
                        }

                    }
                })
        }
    }

    /**
     * Loads an image when the caller already has a Uri, so no path check or server lookup happens.
     */
    @JvmStatic
    fun loadImageFromUri(
        imageView: PhotoView,
        actualPath: FileUtils.FileEntry?,
        uri: Uri,
        errorPlaceholder: Drawable,
        placeholder: Drawable,
        progressBar: ProgressBar,
    ) {
        ThumbnailLoader.loadWithProgress(
            imageView,
            uri,
            progressBar,
            errorPlaceholder,
            placeholder,
            actualPath?.source?.path?:"",
            (actualPath?.storageFile?.getFileSize() ?: 0).toLong()
        )
    }

}
