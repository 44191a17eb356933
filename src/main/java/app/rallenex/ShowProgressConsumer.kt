/*
 * Consumer that shows the activity's progress indicator when called. Its argument must be a
 * Disposable, or the cast throws.
 */
package app.rallenex

import com.selnobex.tote.ui.rallenex.RalleNexActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowProgressConsumer(val parent: RalleNexActivity) : Consumer<Any> {

    override fun accept(disposable: Any) {
        (disposable as Disposable)
        parent.setProgressVisible(true)

    }
}
