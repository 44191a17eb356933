/*
 * Consumer that accepts any value, including null, and does nothing.
 */
package app.storage.files

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Any> {
    override fun accept(t: Any?) {}
}
