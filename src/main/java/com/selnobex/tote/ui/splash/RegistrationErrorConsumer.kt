/*
 * Logs any registration failure through Timber at error level.
 */
package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import timber.log.Timber
object RegistrationErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
