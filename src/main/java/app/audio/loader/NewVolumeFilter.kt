/*
 * Ignores its Boolean input and returns the existing volumes whose name matches no candidate's
 * name. For example, existing A and B with candidate B give A.
 */
package app.audio.loader

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

class NewVolumeFilter(val existing: List<StorageSDKVolume>, val candidates: List<StorageSDKVolume>) :
    Function<Boolean, List<StorageSDKVolume?>> {

    override fun apply(o: Boolean) =
        existing.filter { !candidates.map { it.name }.contains(it.name) }
}
