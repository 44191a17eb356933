package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.processors.PublishProcessor

/**
 * Each call publishes the oldest pending source and removes it. Once the list is empty, the call
 * completes the publisher.
 */
class PendingDrainer(val pending: MutableList<StorageSDKFileSource>, val publisher: PublishProcessor<StorageSDKFileSource>) : () -> Unit {
    override fun invoke() {
        if (pending.isEmpty()) {
            publisher.onComplete()
        } else {
            val file = pending.removeAt(0)
            publisher.onNext(file)
        }
    }
}
