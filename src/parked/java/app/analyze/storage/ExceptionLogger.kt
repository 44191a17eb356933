package app.analyze.storage

import io.reactivex.functions.Consumer

object ExceptionLogger : Consumer<Throwable> {
    /**
     * A nullable throwable is passed straight to q0.a.a.d.c.
     */
    override fun accept(throwable: Throwable?) {
        q0.a.a.d.c(throwable)
    }
}
