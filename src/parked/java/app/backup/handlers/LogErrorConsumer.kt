package app.backup.handlers

import io.reactivex.functions.Consumer

object LogErrorConsumer : Consumer<Any> {

    /**
     * Errors must be Throwable, or the cast throws.
     */
    override fun accept(error: Any?) {
        q0.a.a.d.c(error as Throwable)
    }

}
