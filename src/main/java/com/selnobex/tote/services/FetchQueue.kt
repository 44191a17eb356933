/*
 * Drives the fetching of one volume at a time through the listener.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.VolumeListener

/**
 * The volumes whose metadata is still to be fetched, first one first. next hands the first volume
 * to the listener, or tells it that the work is finished when none is left.
 */
class FetchQueue(
    val items: MutableList<StorageSDKFileSource>,
    val listener: VolumeListener
) {
    /**
     * next never removes a volume; calling it again before the list changes hands on the same
     * volume.
     */
    fun next() {
        if (items.isEmpty()) {
            listener.onFinished()
        } else {
            listener.onVolumeDetected(items.first())
        }
    }
}
