/*
 * A Single result handler that ignores both the value and any error.
 */
package app.storage.stream

import io.reactivex.functions.BiConsumer

object NoOpErrorConsumer : BiConsumer<Long, Throwable> {
    override fun accept(t: Long?, u: Throwable?) {
    }
}
