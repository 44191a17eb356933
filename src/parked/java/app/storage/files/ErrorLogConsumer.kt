package app.storage.files

import io.reactivex.functions.Consumer

/**
 * Logs every error it receives.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        q0.a.a.d.c(t)
    }
}
