/*
 * Reports a failed folder-naming step as error text on the given input layout; an error without a
 * message passes null on.
 */
package app.files.dialog

import android.content.Context
import app.ext.getLocalizedString
import app.fileops.errors.DeviceException
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

class NameErrorConsumer(
        private val presenter: CreateFolderOperation,
        private val layout: TextInputLayout, private val
        context: Context) : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        // An exists device error is shown as "name exists"; every other error shows its own
        // message.
        if (error is DeviceException && error.error.isExist) {
            presenter.run { layout.showError(context.getLocalizedString(R.string.name_exists), context) }
        } else {
            presenter.run { layout.showError(error.message, context) }
        }
    }
}
