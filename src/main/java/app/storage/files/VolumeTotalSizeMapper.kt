package app.storage.files

import com.galmefen.storage_sdk.StorageSDKVolume

import io.reactivex.functions.Function

/**
 * Maps a storage volume to its total capacity, as the volume's sizeTotal gives it.
 */
object VolumeTotalSizeMapper : Function<StorageSDKVolume, Long> {
  override fun apply(volume: StorageSDKVolume) = volume.sizeTotal
}
