/*
 * Logs a failed metadata load and hides the thumbnail progress indicator, leaving the row's text
 * unchanged.
 */
package app.fileinfo

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Handles errors when loading metadata
 */
class MetadataErrorHandler(private val viewModel: FileInfoViewModel) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        viewModel.view?.showThumbnailProgress(false)
    }
}
