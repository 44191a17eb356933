/*
 * Emits the key only when the boolean result is true.
 */
package app.backup

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import app.ext.safeOnSuccess

class ConfigExistsConsumer(
        private val emitter: SingleEmitter<String>,
        private val key: String): Consumer<Boolean>{

    override fun accept(value: Boolean) {

        // On false the emitter is left untouched.
        if(value)
            emitter.safeOnSuccess(key)
    }
}
