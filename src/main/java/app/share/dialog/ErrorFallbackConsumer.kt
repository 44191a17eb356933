package app.share.dialog

import io.reactivex.functions.Consumer

/**
 * Error counterpart of FileUriConsumer; the failed file adds no Uri.
 */
class ErrorFallbackConsumer<T>(val writer: ShareFileConsumer<T>, val volume: Pair<*, *>) : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        // a failed file is skipped and the next one is processed
        writer.emitNext.invoke()
    }
}
