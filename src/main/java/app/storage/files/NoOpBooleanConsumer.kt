/*
 * Consumer that accepts any Boolean, including null, and does nothing.
 */
package app.storage.files

import io.reactivex.functions.Consumer

object NoOpBooleanConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {}
}
