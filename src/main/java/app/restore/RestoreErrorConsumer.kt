package app.restore

import com.selnobex.pearl.R
import com.selnobex.tote.ui.restore.RestoreActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Callback function that handles errors from adding the restore operation and shows the error message.
 */
class RestoreErrorConsumer(private val activity: RestoreActivity) :
        Consumer<Any> {

    override fun accept(error: Any) {
        // Any input other than a Throwable throws ClassCastException. A null message falls back to
        // the generic error string.
        val backupError = error as Throwable
        Timber.e(backupError)
        val message = backupError.message
                ?: activity.getString(R.string.error_something_went_wrong)
        activity.showError(message)
    }
}
