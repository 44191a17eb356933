/*
 * Writes a result triple's label and text to the view, hides progress, and forwards the third
 * element as an event only when it is non-null.
 */
package app.fileinfo

import io.reactivex.functions.Consumer

/**
 * Updates the view with metadata results
 */
class MetadataViewUpdater(private val viewModel: FileInfoViewModel) : Consumer<Triple<String, String, Any?>> {

    override fun accept(result: Triple<String, String, Any?>) {
        viewModel.view?.setInfoText(result.first, result.second)
        viewModel.view?.showThumbnailProgress(false)
        result.third?.let { viewModel.view?.onEvent(it) }
    }
}
