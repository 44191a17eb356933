/*
 * On a failed metadata load, logs the error and still moves on to the next file.
 */
package app.backup.restore

import io.reactivex.functions.Consumer
import timber.log.Timber

class MetadataErrorHandler(val owner: LocalMetadataLoader.LoadCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
        owner.drainer()
    }
}
