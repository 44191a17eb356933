/*
 * Error consumer for backup streams that logs the throwable through Timber, shared through
 * INSTANCE.
 */
package app.backup.handlers

import io.reactivex.functions.Consumer
import timber.log.Timber

class BackupCancelErrorConsumer<T> : Consumer<T> {


    companion object {
        /**
         * Typed Any so one shared instance fits any stream. Non-Throwable values throw.
         */
        @JvmField
        val INSTANCE = BackupCancelErrorConsumer<Any>()
    }

    override fun accept(t: T) {
        Timber.e(t as Throwable)
    }
}
