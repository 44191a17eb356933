/*
 * Combines two booleans into a Pair, in argument order.
 */
package app.backup

import io.reactivex.functions.BiFunction

object PairCombiner: BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {

    override fun apply(t1: Boolean, t2: Boolean) = Pair(t1, t2)
}
