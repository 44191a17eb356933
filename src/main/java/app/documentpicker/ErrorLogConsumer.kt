/*
 * Logs a stream error without rethrowing; the shared instance, typed Any, can serve any stream.
 */
package app.documentpicker

import timber.log.Timber

class ErrorLogConsumer<T> : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        it as Throwable
        Timber.e(it)
    }

    companion object {
        val instance = ErrorLogConsumer<Any>()
    }
}
