/*
 * Shows the settings progress indicator when handed a Disposable; the Disposable itself is only
 * cast, never used.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowProgressConsumer<T>(private val activity: SettingsActivity) : Consumer<T> {
    override fun accept(t: T) {
        (t as Disposable).run {
            activity.displayProgress(true)
        }
    }
}
