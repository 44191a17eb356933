/*
 * Handles a stream error for the settings screen by casting the value to Throwable, hiding the
 * progress indicator, logging it and showing a short toast when the error string isn't blank.
 */
package app.settings

import android.widget.Toast
import com.selnobex.pearl.R
import com.selnobex.tote.ui.settings.SettingsActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorConsumer<T>(private val activity: SettingsActivity) : Consumer<T> {
    override fun accept(t: T) {
        val e = t as Throwable
        activity.displayProgress(false)
        Timber.e(e)
        val msg = activity.getString(R.string.error_something_went_wrong)
        if (msg.isNotBlank()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
