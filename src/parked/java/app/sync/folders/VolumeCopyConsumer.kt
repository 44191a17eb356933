package app.sync.folders

import app.ext.addDisposable
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.functions.Consumer
import java.util.Stack
import kotlin.jvm.functions.Function0
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class VolumeCopyConsumer<T>(
    private val service: FoldersTreeService,
    private val pending: Stack<Pair<String, Boolean>>,
    private val onDone: Function0<T>,
) : Consumer<String> {
    override fun accept(volumePath: String) {
        // Reports step 7 to the service before copying starts.
        service.updateStep(7)

        val rootFolder = StorageSDKFileSource.storageSDKIOSource("//$volumePath")

        // Lazy, so neither copy is built until the chain is assembled below. The remote-list copy
        // is built only inside the first operator.
        val copyLazy = lazy { FileCopyHelper.copyVolumeDir(rootFolder) }
        val remoteListLazy = lazy { FileCopyHelper.copyRemoteListFile(rootFolder) }

        service.disposables.addDisposable(
            copyLazy.value.onErrorResumeNext {
                remoteListLazy.value
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Done copying storage xml file")
                    it()
                }, {
                    Timber.e(it)
                    // On failure the volume is queued for retry instead of being reported as done.
                    FileCopyHelper.volumeRetryStack.put(volumePath)
                })
        )
    }
}
