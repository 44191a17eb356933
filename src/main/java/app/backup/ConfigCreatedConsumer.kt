/*
 * Success handler that emits the holder's file.
 */
package app.backup

import io.reactivex.functions.Consumer
import app.ext.safeOnSuccess
import timber.log.Timber

class ConfigCreatedConsumer<T>(
        private val parent: ConfigCreateEmitterHolder): Consumer<T>{

    override fun accept(value: T) {

        // The received value is ignored; the holder's confFile is emitted in its place.
        parent.emitter.safeOnSuccess(parent.confFile)
        Timber.d("BackupConfiguration file created")
    }
}
