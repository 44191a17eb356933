/*
 * Logs errors from the splash navigation timer through Timber at error level.
 */
package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import timber.log.Timber
object StartupErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
