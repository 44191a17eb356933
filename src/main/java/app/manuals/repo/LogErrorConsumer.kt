/*
 * Logs any error it receives through Timber at error level.
 */
package app.manuals.repo

import io.reactivex.functions.Consumer
import timber.log.Timber

object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable?) = Timber.e(error);
}
