package app.sync.folders

import io.reactivex.functions.Consumer

/**
 * Hands the throwable to q0.a.a.d.c, then runs callback for every error.
 */
class ErrorCallbackConsumer(val callback: () -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        q0.a.a.d.c(it)
        callback()
    }
}
