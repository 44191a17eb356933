/*
 * Logs a failed deletion, clears the busy flag and moves the queue on, so one failure does not
 * stall it.
 */
package app.storage.files

import io.reactivex.functions.Consumer
import timber.log.Timber

class DeleteErrorConsumer(private val job: DeleteQueue) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
        job.busy = false
        job.processNext()
    }
}
