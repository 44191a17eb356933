package app.fileinfo

import io.reactivex.functions.Consumer

/**
 * Handles errors when loading metadata
 */
class MetadataErrorHandler(private val viewModel: FileInfoViewModel) : Consumer<Throwable> {

    /**
     * Logs the error and hides progress; the info text stays as it was.
     */
    override fun accept(throwable: Throwable) {
        throwable.e()
        viewModel.view?.showThumbnailProgress(false)
    }
}
