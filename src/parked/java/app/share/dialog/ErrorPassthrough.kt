package app.share.dialog

import io.reactivex.Single
import io.reactivex.functions.Function

object ErrorPassthrough: Function<Throwable?, Single<Any>> {
    override fun apply(t: Throwable?): Single<Any> {
        // Rethrows the same error; a null throwable throws NullPointerException here instead.
        return Single.error(t!!)
    }
}
