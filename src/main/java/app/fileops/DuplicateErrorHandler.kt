/*
 * Forwards every duplicate error unchanged to the state's outer emitter through onError.
 */
package app.fileops

import io.reactivex.functions.Consumer

internal class DuplicateErrorHandler(private val state: DuplicateState): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        state.outerEmitter.onError(error)
    }

}
