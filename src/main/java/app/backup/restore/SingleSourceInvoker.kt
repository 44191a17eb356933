package app.backup.restore

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Ignores the emitted value and switches to the [SingleSource] produced by [function].
 */
class SingleSourceInvoker(val function: () -> Any? ): Function<Boolean, SingleSource<*>> {
    override fun apply(it: Boolean): SingleSource<*> {
        // Fails at runtime if function returns null or anything other than a SingleSource.
        return function() as SingleSource<*>
    }
}
