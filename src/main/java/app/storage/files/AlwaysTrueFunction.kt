/*
 * RxJava function that returns true for every Unit input, usable as a constant predicate.
 */
package app.storage.files

import io.reactivex.functions.Function

object AlwaysTrueFunction: Function<Unit, Boolean> {
    override fun apply(t: Unit): Boolean {
        return true
    }
}
