/*
 * Maps any Boolean to the fixed Long it was built with, ignoring the input.
 */
package app.fileoperation.duplicate

import io.reactivex.functions.Function

class ConstantLongFunction(private val value: Long) : Function<Boolean, Long> {

    override fun apply(t: Boolean): Long {
        return value
    }
}
