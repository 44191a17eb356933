/*
 * Handles the fetched volume list on the main thread. On success it shows the list only if the
 * volumes are valid or every new database is prepared; otherwise it shows a toast and closes the
 * screen. On error it shows the error message.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.pearl.R
import io.reactivex.functions.BiConsumer

class VolumeListConsumer(val presenter: RalleNexPresenter) : BiConsumer<Any?, Any?> {

    override fun accept(source: Any?, error: Any?) {
        source as List<StorageSDKVolume>?
        error as Throwable?
        if (error == null) {
            // The volumes count as valid when media aggregation is off, or when prefs report that
            // they are prepared.
            val validVolumes =
                    !presenter.prefsUtils.isMediaAggregationAllowed()
                            || presenter.prefsUtils.areVolumesPrepared(
                        source!!
                    )

            // validate db before showing volume list.
            if (validVolumes || presenter.databaseStatus.isNewDbPreparedForAllVolumes()) {
                presenter.view?.showVolumes(source!!)
            } else {
                presenter.view?.showToast(presenter.context.resources.getString(R.string.error_rename_volume_message))
                presenter.view?.closeScreen()
                // Returns early, so setProgressVisible(false) is skipped on this path.
                return
            }
        } else {
            presenter.view?.showError(error.message ?: "Error fetching volumes")
        }
        presenter.view?.setProgressVisible(false)
    }
}
