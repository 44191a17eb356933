/*
 * Turns an error into a long snackbar on HomeActivity. A DeviceException is converted by
 * IOErrorConverter and the result mapped to a string resource by IOErrorMessages; any other
 * throwable shows the generic something-went-wrong text.
 */
package app.browse

import app.fileops.errors.DeviceException
import app.storage.files.IOErrorConverter
import app.storage.files.IOErrorMessages
import com.google.android.material.snackbar.Snackbar
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.HomeActivity
import io.reactivex.functions.Consumer

/**
 * Show error consumer.
 *
 * @param activity
 */
class ShowErrorConsumer(
    private val activity: HomeActivity
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Subclasses of DeviceException also match the first branch.
        when (t) {
            is DeviceException -> activity.showMessage(
                activity.getString(
                    IOErrorMessages.getMessageResId(
                        IOErrorConverter.fromStorageException(t)
                    )
                ),
                Snackbar.LENGTH_LONG
            )
            else -> activity.showMessage(
                activity.getString(R.string.error_something_went_wrong),
                Snackbar.LENGTH_LONG
            )
        }
    }
}
