/*
 * For one volume's filled MediaIndex, loads counts from five media repositories through
 * viewModel.loadCounts and zips them with CountsCombiner into one VolumeDataCounts.
 */
package app.analyze.storage

import app.sync.folders.MediaIndex
import io.reactivex.Single
import io.reactivex.functions.Function

class ZipCountsFunction(private val viewModel: AnalyzeStorageViewModel,
                        list: MutableList<Single<AnalyzeStorageViewModel.VolumeDataCounts>>) :
        Function<MediaIndex, Single<AnalyzeStorageViewModel.VolumeDataCounts>> {
    /**
     * Argument order fixes the position in which CountsCombiner gets each count: images, audio,
     * documents, videos, others; an error in any one fails this volume.
     */
    override fun apply(any: MediaIndex): Single<AnalyzeStorageViewModel.VolumeDataCounts> {
        // One single per media category, combined into the counts of the volume
        return Single.zip(
                viewModel.loadCounts(any.imageRepo),
                viewModel.loadCounts(any.audioRepo),
                viewModel.loadCounts(any.documentsRepo),
                viewModel.loadCounts(any.videosRepo),
                viewModel.loadCounts(any.othersRepo),
                CountsCombiner)
    }
}
