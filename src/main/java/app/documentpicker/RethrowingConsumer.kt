/*
 * Logs a stream error and then throws it again, so unlike ErrorLogConsumer it does not absorb the
 * failure.
 */
package app.documentpicker

import timber.log.Timber

class RethrowingConsumer<T> : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        it as Throwable
        Timber.e(it)
        throw it
    }

    companion object {
        val instance = RethrowingConsumer<Any>()
    }
}
