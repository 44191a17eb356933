/*
 * Rx error consumer used by refreshVolumes that logs each throwable through Timber.e.
 */
package com.selnobex.tote.ui.home

import io.reactivex.functions.Consumer
import timber.log.Timber

object HomeViewModelErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Timber.e(throwable)
}
