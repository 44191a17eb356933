package app.backup

import io.reactivex.functions.Function

class AlwaysTrue<T, R> : Function<Any?, Any?> {

    /**
     * Discards its input and returns true, so one shared instance serves everywhere.
     */
    override fun apply(t: Any?): Any? {
        return true
    }

    companion object {
        val INSTANCE = AlwaysTrue<Any?, Any?>()
    }
}
