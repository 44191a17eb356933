/*
 * Maps any Boolean to the fixed Long given at construction, discarding the input.
 */
package app.fileoperation.move

import io.reactivex.functions.Function

class ConstantLongFunction(private val value: Long) : Function<Boolean, Long> {
    override fun apply(t: Boolean): Long {
        return value
    }
}
