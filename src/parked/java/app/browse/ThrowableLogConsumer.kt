package app.browse

import io.reactivex.functions.Consumer
import q0.a.a

/**
 * Throwable log consumer.
 *
 */
object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The throwable is consumed and never rethrown.
        a.d.c(t)
    }
}
