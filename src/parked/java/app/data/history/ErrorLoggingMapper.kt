package app.data.history

import io.reactivex.functions.Function

object ErrorLoggingMapper : Function<Throwable, Boolean> {
    /**
     * Same as LogErrorMapper: the error becomes false and is never rethrown.
     */
    override fun apply(t: Throwable): Boolean {
        q0.a.a.d.c(t)
        return false
    }
}
