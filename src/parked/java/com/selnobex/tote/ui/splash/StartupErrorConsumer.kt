package com.selnobex.tote.ui.splash

import io.reactivex.functions.Consumer
import q0.a.a

/**
 * Only logs; when this runs, the splash does not navigate anywhere.
 */
object StartupErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        a.d.c(t)
    }
}
