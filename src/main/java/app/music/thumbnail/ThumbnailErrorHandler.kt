package app.music.thumbnail

import android.view.View
import app.ext.setEnabledWithChildren
import io.reactivex.functions.Consumer
import timber.log.Timber
import android.view.ViewGroup

/**
 * Error handler for thumbnail load operations: logs the error, disables the item,
 * hides the thumbnail and forwards card taps to the listener
 */
class ThumbnailErrorHandler(val holder: TrackViewHolder) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        // Stays disabled until ThumbnailShower re-enables the row on a later successful load.
        (holder.binding.root as ViewGroup).setEnabledWithChildren(false)
        val clickListener = ThumbnailRetryListener(this)
        holder.binding.cardView.setOnClickListener(clickListener)

        // INVISIBLE rather than GONE keeps the thumbnail's space, so the cell size does not
        // change.
        holder.binding.thumbnailImage.visibility = View.INVISIBLE
    }
}
