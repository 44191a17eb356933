/*
 * Ignores its Boolean input, fetches volumes from the repository, then narrows the emitted list to
 * attached volumes with AttachedVolumeFilter.
 */
package app.audio.loader

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.Single
import io.reactivex.functions.Function

class AttachedVolumesLoader(private val repository: VolumeRepository) : Function<Boolean, Single<List<StorageSDKVolume>>> {

    override fun apply(o: Boolean) =
        repository.fetchVolumes().map(AttachedVolumeFilter)
}
