/*
 * Shows a retrieved duration in the view's duration row, or a dashed placeholder when the value is
 * zero or negative.
 */
package app.fileinfo

import app.ext.formatDurationHms
import io.reactivex.functions.Consumer

/**
 * Handles duration result for video metadata
 */
class DurationConsumer(private val viewModel: FileInfoViewModel) : Consumer<Long> {
    override fun accept(duration: Long) {
        if (duration > 0) {
            viewModel.view?.setInfoText(viewModel.durationLabel, duration.formatDurationHms())
        } else {
            viewModel.view?.setInfoText(viewModel.durationLabel, "--:--:--")
        }
    }
}
