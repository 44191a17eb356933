/*
 * Rx error consumer that logs each throwable through Timber.e.
 */
package com.selnobex.tote.ui.home

import io.reactivex.functions.Consumer
import timber.log.Timber

object HomeActivityErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) = Timber.e(error)
}
