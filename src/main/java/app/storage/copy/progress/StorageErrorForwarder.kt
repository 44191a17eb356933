package app.storage.copy.progress

import android.net.Uri
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

/** Ends the URI stream with the copy error; its subscriber passes it on to the emitter. */
internal class StorageErrorForwarder<T>(
    private val processor: PublishProcessor<Uri>
) : Consumer<Throwable> {

    /**
     * One failed file ends the batch; later URIs stay in the list.
     */
    override fun accept(it: Throwable) {
        processor.onError(it)
    }
}
