/*
 * Maps each volume to a fresh info query run on the io scheduler; retry(3) allows up to four
 * attempts in all.
 */
package app.cache

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object VolumeRetryMapper : Function<StorageSDKVolume, Single<StorageSDKVolume>>
{
    override fun apply(volume: StorageSDKVolume): Single<StorageSDKVolume>
    {
        return Single.create(VolumeInfoSubscriber(volume)).subscribeOn(Schedulers.io()).retry(3)
    }
}
