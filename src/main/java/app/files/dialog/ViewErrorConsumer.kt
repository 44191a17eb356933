/*
 * Logs an error and shows its message as TextInputLayout error text on the view; a null view shows
 * nothing.
 */
package app.files.dialog

import android.content.Context
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.utils.UiUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ViewErrorConsumer(val view: View?, private val context: Context) : Consumer<Any> {
    override fun accept(t: Any) {
        val ex = t as Throwable
        Timber.e(ex)
        // A view of another type fails the cast, so the message goes to a toast instead, or an
        // empty toast if there is no message.
        try {
            (view as TextInputLayout?)?.error = ex.message
        } catch (e: Exception) {
            UiUtils.showToast(context, ex.message ?: "", 0)
        }
    }
}
