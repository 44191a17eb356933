/*
 * Logs a failed duration lookup and puts in the duration row the same dashed placeholder that
 * DurationConsumer uses for non-positive values.
 */
package app.fileinfo

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Handles errors for video duration retrieval
 */
class DurationErrorConsumer(private val viewModel: FileInfoViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        viewModel.view?.setInfoText(viewModel.durationLabel, "--:--:--")
    }
}
