package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * Listener for volume detection. When a volume is connected
 * we will be notified of its file sources through this listener
 */
interface VolumeListener {
    /**
     * When a volume is detected this method will provide volume details
     *
     * @param volume volume details
     */
    fun onVolumeDetected(volume: StorageSDKFileSource)

    /**
     * Notifying when detection is finished
     */
    fun onFinished()
}
