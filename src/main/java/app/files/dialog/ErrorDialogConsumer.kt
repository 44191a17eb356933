/*
 * Shows a folder-creation failure as error text on the input layout, always through the
 * presenter's showError with the given context.
 */
package app.files.dialog

import android.content.Context
import app.ext.getLocalizedString
import app.fileops.errors.DeviceException
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

class ErrorDialogConsumer(private val presenter: CreateFolderOperation,
                          private val layout: TextInputLayout, private val context: Context) : Consumer<Any> {
    override fun accept(t: Any) {
        val error = t as Throwable
        // Order matters: errors that are not DeviceException keep their own message. Device errors
        // are checked for exists, then invalid argument, then no free space, each mapped to a
        // localized message, and any other device error falls back to a generic one.
        when {
            error !is DeviceException -> presenter.run { layout.showError(error.message, context) }
            error.error.isExist ->
                presenter.run { layout.showError(context.getLocalizedString(R.string.name_exists), context) }
            error.error.isInvalidArgumentError -> {
                presenter.run { layout.showError(context.getLocalizedString(R.string.invalid_file_name), context) }
            }
            error.error.isNoFreeSpace ->
                presenter.run { layout.showError(context.getLocalizedString(R.string.no_free_space_available_for_file_operation), context) }
            else -> presenter.run { layout.showError(context.getLocalizedString(R.string.error_something_went_wrong), context) }
        }
    }
}
