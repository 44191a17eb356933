/*
 * Emits refreshed info for each listed volume; flatMapSingle yields results in completion order,
 * not list order.
 */
package app.cache

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.Observable

object VolumeFlowProvider
{
    fun volumeFlow(allVolumes: List<StorageSDKVolume>): Observable<StorageSDKVolume>
    {
        return Observable.fromIterable(allVolumes)
            .flatMapSingle(VolumeRetryMapper)
    }
}
