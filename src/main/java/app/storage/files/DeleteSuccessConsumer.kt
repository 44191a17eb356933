/*
 * Clears busy and starts the next pending deletion, whatever the boolean result.
 */
package app.storage.files

import io.reactivex.functions.Consumer

class DeleteSuccessConsumer(private val job: DeleteQueue) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        job.busy = false
        job.processNext()
    }
}
