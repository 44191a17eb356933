package com.selnobex.tote.utils.musicutil

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * Item that can be placed in the audio queue.
 *
 * @property source [StorageSDKFileSource] of this item.
 * @property storageFile [StorageSDKFile] of this item.
 */
interface AudioQueueItem {

    /**
     * Null when the item has no storage source attached, as in Audio's default.
     */
    val source: StorageSDKFileSource?

    val storageFile: StorageSDKFile?
}
