package app.analyze.storage

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    /**
     * A null throwable is handed on unchanged to q0.a.a.d.c.
     */
    override fun accept(throwable: Throwable?) {
        q0.a.a.d.c(throwable)
    }
}
