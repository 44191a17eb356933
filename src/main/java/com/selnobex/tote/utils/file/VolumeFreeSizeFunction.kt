/*
 * Maps a storage volume to its free size for use in Rx map chains.
 */
package com.selnobex.tote.utils.file

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

object VolumeFreeSizeFunction : Function<StorageSDKVolume, Long> {
    override fun apply(volume: StorageSDKVolume): Long {
        return volume.sizeFree
    }
}
