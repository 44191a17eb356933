package app.storage.files

import com.galmefen.storage_sdk.StorageSDKVolume

import io.reactivex.functions.Function

/**
 * Maps a storage volume to its free space, as the volume's sizeFree gives it.
 */
object VolumeFreeSizeMapper : Function<StorageSDKVolume, Long> {
  override fun apply(volume: StorageSDKVolume) = volume.sizeFree
}
