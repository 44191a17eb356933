/*
 * Marks the delete queue busy when a deletion is subscribed, so processNext holds back further
 * items.
 */
package app.storage.files

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DeleteStartConsumer(private val job: DeleteQueue) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        job.busy = true
    }
}
