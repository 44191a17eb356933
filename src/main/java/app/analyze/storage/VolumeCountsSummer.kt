/*
 * Adds up a list of per-volume counts, field by field, into one total.
 */
package app.analyze.storage

import app.analyze.storage.AnalyzeStorageViewModel.SizeInfo
import io.reactivex.functions.Function

class VolumeCountsSummer(private val presenter: AnalyzeStorageViewModel) : Function<List<AnalyzeStorageViewModel.VolumeDataCounts>, AnalyzeStorageViewModel.VolumeDataCounts> {
    override fun apply(counts: List<AnalyzeStorageViewModel.VolumeDataCounts>): AnalyzeStorageViewModel.VolumeDataCounts {
        // The total is built from new zeroed SizeInfo objects, so the inputs are never changed. An
        // empty list gives all zeros.
        val totalCounts = AnalyzeStorageViewModel.VolumeDataCounts(SizeInfo(), SizeInfo(), SizeInfo(), SizeInfo(), SizeInfo(), SizeInfo())
        // For example, image sizes of (100, 1) and (300, 4) on two volumes give an image total of
        // (400, 5).
        for (c in counts) {
            totalCounts.imageSize.add(c.imageSize)
            totalCounts.audioSize.add(c.audioSize)
            totalCounts.documentSize.add(c.documentSize)
            totalCounts.videoSize.add(c.videoSize)
            totalCounts.otherSize.add(c.otherSize)
            totalCounts.hiddenFiles.add(c.hiddenFiles)
        }
        return totalCounts
    }
}
