/*
 * On any error, returns the value of the given Lazy, which computes the SingleSource on first
 * access and returns that same value afterwards; the Throwable is ignored.
 */
package app.sync.folders

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.Lazy
import kotlin.reflect.KProperty

class LazySourceFunction(private val lazySource: Lazy<SingleSource<*>>,
                         property: KProperty<*>) :Function<Throwable,
        SingleSource<*>> {
    // The property reference is not retained
    private val property: KProperty<*>? = null

    override
    fun apply(t: Throwable): SingleSource<*> {
        return lazySource.value
    }
}
