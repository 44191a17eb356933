/*
 * Error handler for onErrorResumeNext. It logs the throwable and continues the chain with a single
 * false value.
 */
package app.rallenex

import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

object ErrorToFalseFunction : Function<Throwable, Single<Boolean>> {
    override fun apply(
        t: Throwable
    ): Single<Boolean> {
        Timber.e(t)
        return Single.just(
            false
        )
    }
}
