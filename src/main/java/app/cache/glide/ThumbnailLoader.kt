/*
 * Builds Glide requests that fill ImageViews from storage URIs: thumbnails, full images with a
 * progress bar, video frames and a PDF icon. Most loads take a URI paired with its
 * StorageSDKFileSource and pass buildModelKey's result as the signature, so the source path and
 * the caller's cacheTime take part in Glide's cache keys. Result handling goes to the listener
 * classes, which toggle progress bars, placeholders and video labels. toUriSingle produces the
 * pair that the other loaders take.
 */
package app.cache.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.cache.StorageCacheKey
import app.ext.getGlideRequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.Single
import timber.log.Timber

object ThumbnailLoader {

    fun loadThumbnail(
        imageThumbnail: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        width: Int? = null,
        height: Int? = null,
        cacheTime: Long
    ) {
        // DiskCacheStrategy.AUTOMATIC lets Glide choose, per data source, whether to cache the
        // original data or the decoded result. Both branches below share these options and so
        // share one signature.
        val options: RequestOptions =
            RequestOptions()
                .centerCrop()
                .signature(buildModelKey(uri.second, cacheTime))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // Storage SDK sources are loaded with the whole pair as the model, so a Glide loader
        // registered for that pair type must exist; other sources go through LocalFileModel
        // built from the path.
        if (uri.second.isStorageSDK()) {
            imageThumbnail.getGlideRequestManager()
                .asDrawable()
                .load(uri)
                .apply(options)
                .override(imageThumbnail.measuredWidth, imageThumbnail.measuredHeight)
                .thumbnail(0.1f)
                .into(imageThumbnail).clearOnDetach()
        } else {
            imageThumbnail.getGlideRequestManager()
                .asDrawable()
                .load(LocalFileModel(uri.second.path, imageThumbnail.context))
                .apply(options)
                .override(imageThumbnail.measuredWidth, imageThumbnail.measuredHeight)
                .thumbnail(0.1f)
                .into(imageThumbnail).clearOnDetach()
        }
    }

    fun showPdfPlaceholder(
        imageView: ImageView,
        lockIcon: ImageView?,
        ioFile: Pair<Uri, StorageSDKFileSource>,
        isLoadFullImage: Boolean = false,
        width: Int? = null,
        height: Int? = null,
    ) {
        // If the drawable cannot be resolved nothing changes. Otherwise the main image is cleared
        // first, so a stale thumbnail never shows beside the icon, and the icon goes to
        // lockIcon when one is given.
        ContextCompat.getDrawable(imageView.context, R.drawable.ic_file_pdf)?.let {
            imageView.setImageDrawable(null)
            lockIcon?.setImageDrawable(it) ?: imageView.setImageDrawable(it)
        }
    }

    /**
     * Single.create is lazy, so the URI lookup runs once for each subscription, not when this
     * method is called.
     */
    fun toUriSingle(
        source: StorageSDKFileSource,
        context: Context
    ): Single<Pair<Uri, StorageSDKFileSource>> =
        Single.create(
            UriSingleOnSubscribe(source, context)
        )

    fun loadImage(
        imageThumbnail: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        placeholder: ImageView? = null,
        width: Int? = null,
        height: Int? = null,
        cacheTime: Long
    ) {
        imageThumbnail.getGlideRequestManager()
            .load(uri.first)
            .centerCrop()
            .dontAnimate()
            .override(width ?: imageThumbnail.measuredWidth, height ?: imageThumbnail.measuredHeight)
            .thumbnail(0.1f)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .signature(buildModelKey(uri.second, cacheTime))
            .listener(VisibilityRequestListener(placeholder) as RequestListener<Drawable>)
            .into(imageThumbnail).clearOnDetach()
    }

    fun loadVideoThumbnail(
        imageThumbnail: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        imageVideoLabel: ImageView,
        width: Int? = null,
        height: Int? = null,
        cacheTime: Long
    ) {
        // Position of the video frame used as thumbnail, in microseconds
        val frameTime = 30000L
        // An IllegalArgumentException thrown while building or starting the request is caught
        // here. Failures reported later reach VideoLabelRequestListener instead.
        try {
            // frame(30000) asks for the frame at 30,000 microseconds, which is 30 milliseconds
            // into the video.
            val options: RequestOptions = RequestOptions()
                .frame(frameTime)
                .timeout(100)
                .centerCrop()
                .dontAnimate()
            imageThumbnail.getGlideRequestManager()
                .asBitmap()
                .load(uri.first)
                .apply(options)
                .override(imageThumbnail.measuredWidth, imageThumbnail.measuredHeight)
                .thumbnail(0.1f)
                .signature(buildModelKey(uri.second, cacheTime))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(VideoLabelRequestListener(imageThumbnail, imageVideoLabel) as RequestListener<Bitmap>)
                .into(imageThumbnail)
        } catch (e: IllegalArgumentException) {
            // INVISIBLE hides the view but keeps its layout space.
            imageThumbnail.visibility = View.INVISIBLE
            Timber.d("error occured, content may be dead")
        }
    }

    @SuppressLint("CheckResult")
    fun loadWithProgress(
        imageView: ImageView,
        uri: Uri,
        progressBar: ProgressBar,
        errorPlaceholder: Drawable,
        placeholder: Drawable,
        actualPath: String,
        cacheTime: Long
    ) {
        val extension = FileExtensionUtils.parseExtension(uri.toString())
        // Any extension containing gif takes this path, decoded as a GifDrawable to match
        // ProgressRequestListener's cast. Everything else is loaded as a Drawable and handled by
        // FallbackRequestListener.
        if (extension.contains("gif")) {
            val requestOptions = RequestOptions()
                .fitCenter()
                .placeholder(placeholder)
                .error(errorPlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            imageView.getGlideRequestManager()
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .signature(buildModelKey(StorageSDKFileSource.storageSDKIOSource(actualPath), cacheTime))
                .listener(ProgressRequestListener(progressBar, imageView) as RequestListener<GifDrawable>)
                .into(imageView).clearOnDetach()
        } else {
            val requestOptions = RequestOptions()
                .fitCenter()
                .dontAnimate()
                .placeholder(placeholder)
                .error(errorPlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            imageView.getGlideRequestManager()
                .asDrawable()
                .load(uri)
                .signature(buildModelKey(StorageSDKFileSource.storageSDKIOSource(actualPath), cacheTime))
                .apply(requestOptions)
                .listener(FallbackRequestListener(progressBar, imageView) as RequestListener<Drawable>)
                .into(imageView).clearOnDetach()
        }
    }

    @SuppressLint("CheckResult")
    fun loadUri(
        imageView: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        placeholder: Drawable?,
        errorPlaceholder: Drawable?,
        cacheTime: Long
    ) {
        // The nullable placeholder and errorPlaceholder are passed as given. No listener is
        // attached, so the target alone handles success and failure.
        imageView.getGlideRequestManager()
            .load(uri.first)
            .centerCrop()
            .error(errorPlaceholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholder)
            .signature(buildModelKey(uri.second, cacheTime))
            .thumbnail(0.1f)
            .into(imageView).clearOnDetach()
    }

    /**
     * Every signature in this object comes from here. The source path and cacheTime, compared by
     * StorageCacheKey's own equality, decide whether Glide reuses a cached result for the same
     * model.
     */
    fun buildModelKey(storageSDKFileSource: StorageSDKFileSource, cacheTime: Long): StorageCacheKey =
        StorageCacheKey(storageSDKFileSource.path, cacheTime)
}
