/*
 * Writes an error to the log without any other handling.
 */
package media.scan

import io.reactivex.functions.Consumer
import timber.log.Timber

object ScanErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
