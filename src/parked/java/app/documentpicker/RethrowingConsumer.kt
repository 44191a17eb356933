package app.documentpicker

class RethrowingConsumer<T> : io.reactivex.functions.Consumer<T> {
    override fun accept(it: T) {
        it as Throwable
        q0.a.a.d.c(it)
        // Logs, then rethrows, so the error still reaches RxJava's global error handler.
        throw it
    }

    companion object {
        val instance = RethrowingConsumer<Any>()
    }
}
