package app.registration

import io.reactivex.functions.Consumer

/**
 * Shared error handler, used by the delayed navigation in saveRegistrationDetails.
 */
internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        q0.a.a.d.c(e)
    }
}
