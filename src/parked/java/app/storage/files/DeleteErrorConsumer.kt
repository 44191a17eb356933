package app.storage.files

import io.reactivex.functions.Consumer
import logging.core.util.Log

class DeleteErrorConsumer(private val job: DeleteQueue) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Log.logException(t)
        // A failed delete still frees the queue so later files are processed.
        job.busy = false
        job.processNext()
    }
}
