package app.documentpicker

class ErrorLogConsumer<T> : io.reactivex.functions.Consumer<T> {
    /**
     * Logs the error and nothing more; the user sees no feedback.
     */
    override fun accept(it: T) {
        it as Throwable
        q0.a.a.d.c(it)
    }

    companion object {
        val instance = ErrorLogConsumer<Any>()
    }
}
