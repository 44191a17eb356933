/*
 * Forwards any error it receives to the Single emitter, which fails that Single.
 */
package app.cache

import io.reactivex.functions.Consumer

class EmitterErrorConsumer(
    private val emitter: io.reactivex.SingleEmitter<Boolean>
): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        emitter.onError(t)
    }
}
