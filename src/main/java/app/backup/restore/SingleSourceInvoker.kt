package app.backup.restore

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Ignores the emitted value and switches to the [SingleSource] produced by [function].
 */
class SingleSourceInvoker(val function: () -> SingleSource<Boolean>): Function<Boolean, SingleSource<Boolean>> {
    override fun apply(it: Boolean): SingleSource<Boolean> {
        return function()
    }
}
