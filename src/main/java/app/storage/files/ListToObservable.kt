/*
 * Turns a list into an Observable that emits its items in list order, returned as Any.
 */
package app.storage.files

import io.reactivex.Observable
import io.reactivex.functions.Function

object ListToObservable : Function<List<Any>, Any> {
    override fun apply(t: List<Any>): Any {
        return Observable.fromIterable(t)
    }
}
