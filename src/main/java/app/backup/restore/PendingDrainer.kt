package app.backup.restore

import io.reactivex.processors.PublishProcessor

/**
 * Each call publishes the oldest pending item and removes it. Once the list is empty, the call
 * completes the publisher.
 */
class PendingDrainer<T : Any>(val pending: MutableList<T>, val publisher: PublishProcessor<T>) : () -> Unit {
    override fun invoke() {
        if (pending.isEmpty()) {
            publisher.onComplete()
        } else {
            val item = pending.removeAt(0)
            publisher.onNext(item)
        }
    }
}
