package app.sync.folders

import io.reactivex.functions.Function

/**
 * Returns false for any input; the shared instance is typed Throwable to Boolean for
 * onErrorReturn.
 */
class ErrorToFalseFunction<T : Any, R : Any> : Function<T, R> {
    override fun apply(it: T): R {
        return false as R
    }

    companion object {
        val instance = ErrorToFalseFunction<Throwable, Boolean>()
    }
}
