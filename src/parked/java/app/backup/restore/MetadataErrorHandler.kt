package app.backup.restore

import io.reactivex.functions.Consumer
import q0.a.a

/**
 * Logs the failure and still requests the next file, so one bad file doesn't stop the batch.
 */
class MetadataErrorHandler(val owner: LocalMetadataLoader.LoadCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        a.d.c(t)
        owner.drainer()
    }
}
