/*
 * Stateless mapper that turns every upstream item into false.
 */
package app.cache

object FalseMapper: io.reactivex.functions.Function<Any, Boolean> {
    override fun apply(t: Any): Boolean {
        return false
    }
}
