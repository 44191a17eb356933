/*
 * Adapts a Kotlin lambda to RxJava's Consumer interface.
 */
package app.browse

import io.reactivex.functions.Consumer

class Function1Consumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }

}
