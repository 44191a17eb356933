/*
 * Collects the time ranges of images and of videos on one storage type and returns them combined,
 * or an empty list when both providers return null.
 */
package app.audio.loader

import app.data.media.PhoneMediaProvider
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import java.util.concurrent.Callable

class UnionLoadTask(private val owner: ImageRepository, private val storageType: PHONE_STORAGE_TYPE) : Callable<Any> {

    override fun call(): Any {
        val phoneMediaProvider = PhoneMediaProvider(owner.context)
        val imagesTimeRange = phoneMediaProvider.imageProvider.getTimeRange(storageType)
        val videosTimeRange = phoneMediaProvider.videoProvider.getTimeRange(storageType)
        // When only one side is null, the other side's list comes back unchanged, duplicates
        // included; for example, null images and videos of [(1,5)] give [(1,5)].
        return (when(imagesTimeRange == null && videosTimeRange == null) {
            true -> null
            false -> when (imagesTimeRange == null && videosTimeRange != null) {
                true -> videosTimeRange
                false -> when (imagesTimeRange != null && videosTimeRange == null) {
                    true -> imagesTimeRange
                    // The set keeps image time ranges first in their order and then adds only
                    // video ranges not already present.
                    false -> imagesTimeRange!!.toMutableSet().apply {
                        addAll(videosTimeRange!!)
                    }.toList()
                }
            }
        } ?: emptyList<Pair<Long, Long>>())
    }
}
