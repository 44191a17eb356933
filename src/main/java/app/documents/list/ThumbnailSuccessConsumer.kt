package app.documents.list

import android.view.View
import android.net.Uri
import app.cache.glide.ThumbnailLoader
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

/**
 * Makes the thumbnail view visible and hands the loaded PDF result to the placeholder helper.
 */
class PdfThumbnailSuccessConsumer<T>(private val holder: DocumentGridViewHolder): Consumer<Any> {
    override fun accept(t: Any?) {

        // The emitted value must be a Pair of Uri and source. Any other type throws
        // ClassCastException here.
        val pair = t as Pair<Uri, StorageSDKFileSource>

        holder.binding.imageThumbnail.visibility = View.VISIBLE
        ThumbnailLoader.showPdfPlaceholder(holder.binding.imageThumbnail, holder.binding.lockIcon, pair, true)
    }
}
