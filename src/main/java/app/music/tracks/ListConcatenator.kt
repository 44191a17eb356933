/*
 * Joins two lists into a new one, with the first list's items before the second's.
 */
package app.music.tracks

import io.reactivex.functions.BiFunction
import java.util.ArrayList

object ListConcatenator : BiFunction<List<*>, List<*>, List<*>> {
    override fun apply(o: List<*>, o1: List<*>): List<*> {
        return ArrayList<Any?>().apply {
            addAll(o)
            addAll(o1)
        }
    }
}
