package app.errors

import io.reactivex.functions.Consumer

/**
 * Shared no-op subscriber for streams that run only for their side effects.
 */
internal object EmptyConsumer : Consumer<List<*>> {
    // The emitted list is ignored
    override fun accept(t: List<*>) {
    }
}
