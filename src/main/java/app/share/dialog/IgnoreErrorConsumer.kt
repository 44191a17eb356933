/*
 * A shared Consumer that takes any Throwable, null included, and does nothing with it.
 */
package app.share.dialog

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // errors are ignored
    }
}
