package app.backup

import io.reactivex.functions.Function

class ConfirmTrue<T, R> : Function<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(t: Any?): Any? {
        // The input must be a Boolean. Both true and false map to true.
        t as Boolean
        return true
    }

    companion object {
        val INSTANCE = ConfirmTrue<Any?, Any?>()
    }
}
