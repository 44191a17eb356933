/*
 * RxJava success consumer that writes a debug log line with the history entry's message and the
 * Boolean update result.
 */
package app.browse

import app.data.history.FileErrorInfo
import io.reactivex.functions.Consumer
import timber.log.Timber

class HistoryUpdateLogger(private val historyModel: FileErrorInfo) : Consumer<Boolean> {

    override fun accept(updated: Boolean) {
        Timber.d("BaseActivity.update historyModel=${historyModel.message} $updated")
    }
}
