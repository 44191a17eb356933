/*
 * Forwards a read failure to the emitter.
 */
package app.backup

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import app.ext.safeOnError

class ReadErrorConsumer<T>(private val emitter: SingleEmitter<String>): Consumer<T>{

    override fun accept(value: T) {
        // The value must be a Throwable, or this cast throws ClassCastException.
        emitter.safeOnError(value as Throwable)
    }
}
