/*
 * Handles one volume path: sets the service step to 7, then runs one storage action and, if it
 * errors, a second action in its place, on the IO scheduler. Success goes to VolumeReadyConsumer
 * and failure to VolumeFailedConsumer, each given this consumer and the volume path, and the
 * subscription is held in the service's disposables.
 */
package app.sync.folders

import app.ext.addDisposable
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.Stack
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import unnamed.StorageSourceAction

class VolumeCopyConsumer(
    @JvmField val service: FoldersTreeService,
    val pending: Stack<Pair<String, Boolean>>,
    val nameIterator: Function0<Unit>,
) : Consumer<String> {
    override fun accept(volumePath: String) {
        service.updateStep(7)

        val rootFolder = StorageSDKFileSource.storageSDKIOSource("//$volumePath")

        // Both actions are lazy, so the second is only built when the first emits an error.
        val copyLazy = lazy { StorageSourceAction(1, this, rootFolder).invoke() as Single<Boolean> }
        val remoteListLazy = lazy { StorageSourceAction(0, this, rootFolder).invoke() as Single<Boolean> }

        service.disposables.addDisposable(
            copyLazy.value.onErrorResumeNext {
                remoteListLazy.value
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Done copying storage xml file")
                    VolumeReadyConsumer(this, volumePath).accept(it)
                }, {
                    Timber.e(it)
                    // On failure the volume is recorded as not restored and the next volume follows.
                    VolumeFailedConsumer(this, volumePath).accept(it)
                })
        )
    }
}
