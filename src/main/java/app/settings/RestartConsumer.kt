/*
 * Receives a Boolean result, hides progress, finishes the settings activity and logs completion;
 * the value itself is never read.
 */
package app.settings

import com.selnobex.tote.ui.settings.SettingsActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

class RestartConsumer<T>(private val activity: SettingsActivity) : Consumer<T> {
    override fun accept(t: T) {
        t as Boolean
        activity.displayProgress(false)
        activity.finish()
        Timber.d("Restart done")
    }
}
