/*
 * Logs a fixed debug message on playback errors and discards the throwable.
 */
package app.backup.restore

import io.reactivex.functions.Consumer
import timber.log.Timber

object PlayErrorHandler: Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.d("MusicService.startExoPlayer error")
    }
}
