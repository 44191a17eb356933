/*
 * Rx error consumer that drops every Throwable it receives without logging it.
 */
package com.selnobex.tote.ui.home.fragments.folders

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        /* Does nothing. */ }
}
