package app.storage.copy.progress

import android.net.Uri
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

/** Ends the URI stream with the copy error; its subscriber passes it on to the emitter. */
internal class ErrorForwarder<T>(
    private val processor: PublishProcessor<Uri>
) : Consumer<Throwable> {

    /**
     * Remaining URIs stay in the list and are never copied.
     */
    override fun accept(it: Throwable) {
        processor.onError(it)
    }
}
