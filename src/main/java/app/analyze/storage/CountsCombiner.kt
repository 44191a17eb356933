/*
 * Merges five per-category SizeInfo pairs (image, audio, documents, video, other) into one
 * VolumeDataCounts. Each pair's first element becomes that category's total. The second elements
 * are added into a fresh SizeInfo for hiddenFiles.
 */
package app.analyze.storage

import app.analyze.storage.AnalyzeStorageViewModel.VolumeDataCounts
import app.analyze.storage.AnalyzeStorageViewModel.SizeInfo
import io.reactivex.functions.Function5

object CountsCombiner : Function5<Pair<SizeInfo, SizeInfo>, Pair<SizeInfo, SizeInfo>, Pair<SizeInfo, SizeInfo>, Pair<SizeInfo, SizeInfo>, Pair<SizeInfo, SizeInfo>, VolumeDataCounts> {
    override fun apply(imageCounts: Pair<SizeInfo, SizeInfo>,
                    audioCounts: Pair<SizeInfo, SizeInfo>,
                    docsCounts: Pair<SizeInfo, SizeInfo>,
                    videoCounts: Pair<SizeInfo, SizeInfo>,
                    otherCounts: Pair<SizeInfo, SizeInfo>): VolumeDataCounts {
        // Starts at (0, 0) so the inputs are never changed. For example, seconds of (10, 1), (5,
        // 2) and three (0, 0) give a hidden total of (15, 3).
        val hidden = SizeInfo()
        hidden.add(imageCounts.second)
        hidden.add(audioCounts.second)
        hidden.add(docsCounts.second)
        hidden.add(videoCounts.second)
        hidden.add(otherCounts.second)
        return VolumeDataCounts(imageCounts.first, audioCounts.first, docsCounts.first, videoCounts.first, otherCounts.first, hidden)
    }
}
