/*
 * Shows a pair of image dimensions in the resolution row of the file-info view.
 */
package app.fileinfo

import io.reactivex.functions.Consumer

internal class DimensionsConsumer(val presenter: FileInfoViewModel): Consumer<Pair<String, String>> {
    override fun accept(p: Pair<String, String>) {
        p.apply {
            // If either side is null or empty, the row shows "_ X _". Otherwise ("1080", "1920")
            // shows "1080 X 1920".
            if (first.isNullOrEmpty() || second.isNullOrEmpty()) {
                presenter.view?.setInfoText(presenter.resolutionLabel, "_ X _")
            } else {
                presenter. view?.setInfoText(presenter.resolutionLabel, "${p.first} X ${p.second}")
            }
        }
    }
}
