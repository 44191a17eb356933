package app.backup

import io.reactivex.functions.Function

class ErrorToFalse<T, R> : Function<Throwable, Any?> {
    /**
     * Turns any error into false, so the stream ends with a value instead of failing.
     */
    override fun apply(t: Throwable): Any? = false

    companion object {
        val INSTANCE = ErrorToFalse<Any?, Any?>()
    }
}
