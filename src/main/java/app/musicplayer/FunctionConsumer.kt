package app.musicplayer

import io.reactivex.functions.Consumer

/**
 * Wraps a function inside a [Consumer], passing it the first value of the received pair
 */
class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val result = t as Pair<*, *>
        // Anything other than a Pair fails the cast, and a null first element throws
        // NullPointerException.
        function(result.first!!)
    }
}
