package app.manuals.repo

import io.reactivex.functions.Consumer
import q0.a.a.d

/**
 * Hands every error to d.c; the parameter is nullable, so null can arrive.
 */
object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable?) = d.c(error);
}
