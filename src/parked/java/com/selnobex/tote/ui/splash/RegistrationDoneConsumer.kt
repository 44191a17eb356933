package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import q0.a.a

/**
 * Logs successful registration; the emitted Boolean is ignored.
 */
object RegistrationDoneConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        a.d.f("Registration Done")
    }
}
