/*
 * Hands each Throwable to the wrapped Single emitter via safeOnError; FileReadPipeSource's chunk
 * loop uses it as its error handler.
 */
package app.storage.stream

import app.ext.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class ErrorConsumer(private val emitter: SingleEmitter<Long>) : Consumer<Throwable>{
    override fun accept(e: Throwable) {
        emitter.safeOnError(e)
    }

}
