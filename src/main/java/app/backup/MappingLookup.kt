/*
 * On subscription, reads the backup mappings from the working config file on the io scheduler. It
 * emits the value stored for key, or an empty string when the key is absent.
 */
package app.backup

import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MappingLookup(private val repository: BackupConfigManager, private val key: String) :
    SingleOnSubscribe<String> {

    /**
     * Hands an upstream read error to the emitter via safeOnError, so failures reach the
     * subscriber instead of the inner subscribe call.
     */
    class ErrorForwarder(private val emitter: SingleEmitter<String>) : Consumer<Throwable> {
        override fun accept(value: Throwable) {
            emitter.safeOnError(value)
        }
    }

    override fun subscribe(emitter: SingleEmitter<String>) {
        this.repository.readBackupMappings(this.repository.getWorkingConfigFile())
            .subscribeOn(Schedulers.io())
            .subscribe({
                @Suppress("UNCHECKED_CAST")
                val mappings = it as HashMap<String, String>
                // containsKey is checked first because the value is then forced non-null with !!,
                // so a missing key yields "" rather than an exception.
                if (mappings.containsKey(key)) {
                    emitter.safeOnSuccess(mappings[key]!!)
                } else {
                    emitter.safeOnSuccess("")
                }
            }, ErrorForwarder(emitter))
    }
}
