/*
 * On a failed rename, re-enables the dialog's positive button, logs the error and puts its message
 * on the input field. A null input view shows nothing.
 */
package app.di.manager

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class RenameErrorConsumer(
    private val activity: ImageCarouselActivity,
    private val dialog: DialogInterface?,
    private val inputView: View?
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.renameDialog?.enablePositiveButton?.invoke(dialog as AlertDialog)
        Timber.e(e)
        // An input view that is not a TextInputLayout makes the cast throw, and the message goes
        // to the activity instead.
        try {
            (inputView as TextInputLayout?)?.error = e.message
        } catch (castError: Exception) {
            activity.showError(e.message)
        }
    }
}
