package app.documents.list

import app.logging.Log2
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
    /**
     * Only logs; the value must be a Throwable, or the cast throws.
     */
    override fun accept(t: Any) = t.let { Log2.error(it as Throwable?) }
}
