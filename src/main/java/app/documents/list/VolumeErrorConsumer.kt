/*
 * Logs errors from the volume document load and leaves the view unchanged.
 */
package app.documents.list

import timber.log.Timber
import io.reactivex.functions.Consumer

object VolumeErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) = t.let { Timber.e(it as Throwable?) }
}
