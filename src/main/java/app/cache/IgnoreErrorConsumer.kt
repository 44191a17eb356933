/*
 * An RxJava BiConsumer that discards both the Unit result and any Throwable, doing nothing with
 * either.
 */
package app.cache

import io.reactivex.functions.BiConsumer

object IgnoreErrorConsumer : BiConsumer<Unit, Throwable> {
    override fun accept(t1: Unit?, t2: Throwable?) {
    }
}
