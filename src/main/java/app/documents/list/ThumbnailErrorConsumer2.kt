package app.documents.list

import android.view.View
import io.reactivex.functions.Consumer
import timber.log.Timber

class ThumbnailErrorConsumer2<T>(private val holder: DocumentViewHolder2): Consumer<Any> {
    override fun accept(t: Any?) {
        // The thumbnail stays hidden on failure, so only the file icon shows.
        Timber.e(t as Throwable)
        holder.binding.imageThumbnail.visibility = View.INVISIBLE


    }
}
