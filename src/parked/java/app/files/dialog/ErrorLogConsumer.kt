package app.files.dialog

import io.reactivex.functions.Consumer
import q0.a.a.d

/**
 * Only logs the error; nothing is shown to the user.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        d.c(t)
    }

}
