/*
 * An RxJava function that maps every Unit input to true.
 */
package app.data.history

import io.reactivex.functions.Function

object AlwaysTrueMapper : Function<Unit, Boolean> {
    override fun apply(t: Unit): Boolean = true

}
