/*
 * Zip combiner that casts each element of the zipped result array to VolumeDataCounts and returns
 * them as a list in array order.
 */
package app.analyze.storage

import io.reactivex.functions.Function

object CountsListCollector : Function<Array<Any?>, List<AnalyzeStorageViewModel.VolumeDataCounts>> {
    override fun apply(any: Array<Any?>): List<AnalyzeStorageViewModel.VolumeDataCounts> =
            mutableListOf<AnalyzeStorageViewModel.VolumeDataCounts>().apply {
                any.forEach {
                    // A null or non-matching element makes the cast throw.
                    add(it as AnalyzeStorageViewModel.VolumeDataCounts)
                }
            }
}
