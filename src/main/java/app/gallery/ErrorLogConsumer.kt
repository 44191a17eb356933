/*
 * Logs any Rx error through Timber at error level without rethrowing it.
 */
package app.gallery

import io.reactivex.functions.Consumer
import timber.log.Timber

internal val ErrorLogConsumer = Consumer<Throwable> { error -> Timber.e(error) }
