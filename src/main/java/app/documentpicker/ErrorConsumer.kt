/*
 * Logs a stream error with Timber and shows its message as a short toast; the emitted value must
 * be a Throwable or the cast throws.
 */
package app.documentpicker

import android.widget.Toast
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import timber.log.Timber

class ErrorConsumer<T> constructor(val activity: DocumentPickActivity) : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        it as Throwable
        Timber.e(it)
        activity.showToast(it.message, Toast.LENGTH_SHORT)
    }
}
