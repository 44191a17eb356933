package media.scan

import io.reactivex.functions.Consumer
import logging.core.api.log

/**
 * Only logs the error; unlike ScanErrorConsumer it never advances the crawler.
 */
object ScanErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        log.error(error)
    }
}
