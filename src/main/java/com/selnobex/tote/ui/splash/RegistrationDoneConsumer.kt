/*
 * Logs an info line when registration completes; the Boolean is ignored.
 */
package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import timber.log.Timber
object RegistrationDoneConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Timber.i("Registration Done")
    }
}
