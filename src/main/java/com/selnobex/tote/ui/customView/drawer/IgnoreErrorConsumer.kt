/*
 * An RxJava error consumer that accepts any throwable and discards it.
 */
package com.selnobex.tote.ui.customView.drawer

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Errors are deliberately ignored.
    }
}
