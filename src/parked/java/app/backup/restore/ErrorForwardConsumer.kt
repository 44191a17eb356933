/*
 * Forwards any error, unchanged, to the owner's emitter reached through parent.
 */
package app.backup.restore

import io.reactivex.functions.Consumer

class ErrorForwardConsumer(private val parent: ObserverCallback) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        parent.owner.emitter.onError(error)
    }

}
