/*
 * Keeps only the volumes whose isAttached is true, as a reusable RxJava mapping function.
 */
package app.audio.loader

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Function

object AttachedVolumeFilter : Function<List<StorageSDKVolume>, List<StorageSDKVolume>> {

    override fun apply(volumes: List<StorageSDKVolume>) =
        volumes.filter(StorageSDKVolume::isAttached)
}
