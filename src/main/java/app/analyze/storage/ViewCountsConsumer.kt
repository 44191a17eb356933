/*
 * Shows the combined category counts and sets loading from the database state.
 */
package app.analyze.storage

import io.reactivex.functions.Consumer

class ViewCountsConsumer(private val presenter: AnalyzeStorageViewModel) : Consumer<AnalyzeStorageViewModel.VolumeDataCounts> {

    override fun accept(counts: AnalyzeStorageViewModel.VolumeDataCounts) {
        // Loading stays on while the new database is not ready for every volume or while no volume
        // is set.
        presenter.view?.setLoading(!presenter.databaseStatus.isNewDbPreparedForAllVolumes() || presenter.databaseStatus.isAllVolumesUnset())
        presenter.view?.showCategories(counts)
    }
}
