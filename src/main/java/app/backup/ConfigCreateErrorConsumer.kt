/*
 * Forwards a failure to the emitter of a ConfigCreateEmitterHolder.
 */
package app.backup

import io.reactivex.functions.Consumer
import app.ext.safeOnError

class ConfigCreateErrorConsumer<T>(
        private val parent: ConfigCreateEmitterHolder): Consumer<T>{

    override fun accept(value: T) {
        // The value must be a Throwable, or this cast throws ClassCastException.
        parent.emitter.safeOnError(value as Throwable)
    }
}
