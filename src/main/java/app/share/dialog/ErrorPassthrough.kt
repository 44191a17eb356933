/*
 * A stateless error handler for Uri Singles: used with onErrorResumeNext, it hands the subscriber
 * the original Throwable.
 */
package app.share.dialog

import android.net.Uri
import io.reactivex.Single
import io.reactivex.functions.Function

object ErrorPassthrough: Function<Throwable, Single<Uri>> {
    override fun apply(t: Throwable): Single<Uri> {
        // Rethrows the same error.
        return Single.error(t)
    }
}
