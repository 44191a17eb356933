/*
 * Forwards any error to the wrapped emitter through safeOnError; the emitter may have any element
 * type.
 */
package app.fileops

import app.ext.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class EmitterErrorConsumer(private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }

}
