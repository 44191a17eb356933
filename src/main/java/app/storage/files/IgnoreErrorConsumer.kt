/*
 * Consumer that accepts any Throwable, including null, and does nothing.
 */
package app.storage.files

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
