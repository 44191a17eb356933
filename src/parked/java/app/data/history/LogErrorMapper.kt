package app.data.history

import io.reactivex.functions.Function

object LogErrorMapper : Function<Throwable, Boolean> {
    /**
     * The error is handed to q0.a.a.d.c and becomes false; it is never rethrown.
     */
    override fun apply(t: Throwable): Boolean {
        q0.a.a.d.c(t)
        return false
    }

}
