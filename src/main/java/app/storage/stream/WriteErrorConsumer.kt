/*
 * Hands each Throwable from FileWriteSource's chunk loop to the wrapped Single emitter through
 * safeOnError.
 */
package app.storage.stream

import app.ext.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class WriteErrorConsumer(private val emitter: SingleEmitter<Long>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        emitter.safeOnError(e)
    }
}
