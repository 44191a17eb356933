/*
 * RxJava mapper that ignores its input and always yields true; shared as INSTANCE.
 */
package app.backup

import io.reactivex.functions.Function

class AlwaysTrue : Function<Any, Boolean> {

    override fun apply(t: Any): Boolean {
        return true
    }

    companion object {
        val INSTANCE = AlwaysTrue()
    }
}
