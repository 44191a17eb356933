/*
 * An RxJava function that maps every Int input to true.
 */
package app.data.history

import io.reactivex.functions.Function

object IntegerTrueMapper : Function<Int, Boolean> {
    override fun apply(input: Int): Boolean {
        return true
    }
}
