package app.fileinfo

import io.reactivex.functions.Consumer

/**
 * Stateless singleton that only logs; a null throwable is ignored.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.e()
    }
}
