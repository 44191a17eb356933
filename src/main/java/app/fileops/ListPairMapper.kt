/*
 * Sums a list of Long file sizes and pairs the total with the stored list.
 */
package app.fileops

import io.reactivex.functions.Function

class ListPairMapper(
    private val list: List<Any>
) : Function<List<Any>, Pair<Any, List<Any>>> {

    override fun apply(t: List<Any>): Pair<Any, List<Any>> {
        return Pair((t as List<Long>).sum(), list)
    }
}
