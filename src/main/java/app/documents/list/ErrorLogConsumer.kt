/*
 * Logs any error it receives as a throwable and does nothing else.
 */
package app.documents.list

import timber.log.Timber
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
    override fun accept(t: Any) = t.let { Timber.e(it as Throwable?) }
}
