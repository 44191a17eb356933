/*
 * Rx error consumer that logs each received Throwable through Timber at error level.
 */
package com.selnobex.tote.ui.home.fragments.folders

import io.reactivex.functions.Consumer

import timber.log.Timber

object ClipboardErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
