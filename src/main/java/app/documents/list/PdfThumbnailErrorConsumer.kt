/*
 * Error handler for a DocumentGridViewHolder's PDF thumbnail load. It logs the throwable and hides
 * that holder's thumbnail.
 */
package app.documents.list

import android.view.View
import io.reactivex.functions.Consumer
import timber.log.Timber

class PdfThumbnailErrorConsumer<T>(private val holder: DocumentGridViewHolder): Consumer<Any> {
    override fun accept(t: Any?) {
        // The thumbnail stays hidden on failure, so only the file icon shows.
        Timber.e(t as Throwable)
        holder.binding.imageThumbnail.visibility = View.INVISIBLE


    }
}
