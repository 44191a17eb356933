/*
 * When the dimension lookup fails, logs the error and shows the "_ X _" placeholder in the
 * resolution row.
 */
package app.fileinfo

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DimensionsErrorConsumer(val presenter: FileInfoViewModel): Consumer<Throwable>{
    override fun accept(t: Throwable) {
        Timber.e(t)
        presenter.view?.setInfoText(presenter.resolutionLabel, "_ X _")
    }
}
