package app.documents.list

import android.graphics.Bitmap
import android.view.View
import app.cache.glide.ThumbnailUtilsTote
import io.reactivex.functions.Consumer
import java.io.File

/**
 * Makes the thumbnail view visible and hands the loaded PDF result to the placeholder helper.
 */
class ThumbnailSuccessConsumer2<T>(private val holder: DocumentViewHolder2): Consumer<Any> {
    override fun accept(t: Any?) {

        // The emitted value must be a Pair of File and Bitmap. Any other type throws
        // ClassCastException here.
        val pair = t as Pair<File, Bitmap>

        holder.binding.imageThumbnail.visibility = View.VISIBLE
        ThumbnailUtilsTote.showPdfPlaceholder(holder.binding.imageThumbnail, holder.binding.icon, pair, true)
    }
}
