package app.documents.list

import app.logging.Log2
import io.reactivex.functions.Consumer

object VolumeErrorConsumer : Consumer<Any> {
    /**
     * Only logs: unlike DocumentsErrorConsumer, a volume load failure shows no empty state.
     */
    override fun accept(t: Any) = t.let { Log2.error(it as Throwable?) }
}
