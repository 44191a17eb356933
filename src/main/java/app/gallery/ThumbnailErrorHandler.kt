/*
 * On a thumbnail error, shows the disabled overlay and hides the thumbnail while keeping its
 * space; the error itself is ignored.
 */
package app.gallery

import android.view.View
import app.ext.setVisible
import io.reactivex.functions.Consumer

internal class ThumbnailErrorHandler(private val holder: GridItemViewHolder) : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        with(holder.binding) {
            disabledLayer.setVisible(true)

            // return to disabled state
            imageThumbnail.visibility = View.INVISIBLE
        }
    }
}
