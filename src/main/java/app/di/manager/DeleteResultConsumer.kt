/*
 * Applies a queued delete's result to the presenter's view, if one is attached. True passes the
 * item to showImageLoaded, and false shows the cannot-delete message.
 */
package app.di.manager

import com.selnobex.pearl.R
import io.reactivex.functions.Consumer
import app.gallery.model.FileItem

internal class DeleteResultConsumer(
    private val presenter: NavigationHost,
    private val fileSource: FileItem
) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        val view = presenter.view ?: return
        if (result) {
            view.showImageLoaded(fileSource)
        } else {
            view.showPosition(R.string.message_cannot_delete_image)
        }
    }
}
