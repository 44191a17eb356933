/*
 * Turns a Pair into a Triple with the fixed size appended; a non-Pair throws ClassCastException.
 */
package app.fileoperation.move

import io.reactivex.functions.Function

class SizeTupleMapper(private val sizeOfSelectedFiles: Long) : Function<Any, Any> {

    override fun apply(t: Any): Any =
        with(t as Pair<*, *>) {
            Triple(first, second, sizeOfSelectedFiles)
        }
}
