package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import q0.a.a

/**
 * Only logs the failure; startup carries on regardless.
 */
object RegistrationErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        a.d.c(t)
    }
}
