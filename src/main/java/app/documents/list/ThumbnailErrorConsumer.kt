/*
 * On a thumbnail load error, logs it, marks the holder selected, and hides the thumbnail image
 * while keeping its layout space.
 */
package app.documents.list

import android.view.View
import timber.log.Timber
import io.reactivex.functions.Consumer

class ThumbnailErrorConsumer<T>(private val holder: DocumentGridViewHolder) : Consumer<T> {
    override fun accept(t: T) = t.let {
        Timber.e(it as Throwable?)
        with(holder.binding) {
            setSelected(true)
            imageThumbnail.visibility = View.INVISIBLE
        }
    }
}
