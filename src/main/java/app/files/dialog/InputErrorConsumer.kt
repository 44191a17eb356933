/*
 * Logs an error and shows its message on the given view, which is cast to TextInputLayout; a null
 * view only logs.
 */
package app.files.dialog

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.functions.Consumer
import timber.log.Timber

class InputErrorConsumer(private val view: View?) : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        Timber.e(error)
        view?.also {
            (it as TextInputLayout).error = error.message
        }
    }
}
