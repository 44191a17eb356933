/*
 * Hands queued volumes to a listener one per call, in list order, and signals onFinished once the
 * list is empty.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.VolumeListener
import timber.log.Timber

class VolumeQueueManager(val volumes: ArrayList<StorageSDKFileSource>,
                         val listener: VolumeListener) {
    // if Tote volumes remain, then process them
    fun processNextVolume() {
        if (volumes.isNotEmpty()) {
            // Removing from the head consumes the list in place, so the next call finds the next
            // volume.
            val currentVolume = volumes.removeAt(0)
            Timber.d("VolumeQueueManager.startProcessingVolume currentVolume=$currentVolume $volumes")
            listener.onVolumeDetected(currentVolume)
        } else {
            listener.onFinished()
        }
    }
}
