package app.di.singleton

import io.reactivex.functions.Consumer

/**
 * Only hands the throwable on; nothing is shown to the user.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        q0.a.a.d.c(t)
    }
}
