/*
 * Loads metadata for a queue of files one at a time and reports the outcome as a Single<Boolean>.
 * A PublishProcessor feeds files to LoadCallback, and each file's load ends in
 * MetadataSuccessNotifier or MetadataErrorHandler. Both call the drainer to publish the next file,
 * so loads run strictly in sequence. When the queue empties, the processor completes and the
 * Single succeeds with true, while a processor error yields false. The files list is consumed in
 * place, and every subscription is registered with the service's fetchDisposable.
 */
package app.backup.restore

import app.ext.addDisposable
import app.ext.ioToMainSingle
import app.ext.safeOnSuccess
import app.metadata.rx.FileMetadataLoader
import app.metadata.rx.ToteMetadataRetriever
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.MetadataService
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class LocalMetadataLoader(val metadataService: MetadataService, val files: MutableList<StorageSDKFileSource>,
                          val retriever: MediaIndex,
                          val path: String) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // An empty queue succeeds with true immediately, without creating a processor.
        if (files.isEmpty()) {
            emitter.safeOnSuccess(true)
        } else {
            // count is the starting size, used as the total in progress messages.
            val count = files.size
            val publisher = PublishProcessor.create<StorageSDKFileSource>()
            val drainer = object : () -> Unit {
                override fun invoke() {
                    if (!files.isEmpty()) {
                        // Removes from the head so files load in list order and files.size tracks
                        // how many remain.
                        val file = files.removeAt(0)
                        publisher.onNext(file)
                    } else {
                        publisher.onComplete()
                    }
                }
            }
            val toteRetriever = ToteMetadataRetriever(retriever, metadataService)
            val disposable = publisher.subscribe(LoadCallback(this, count, drainer, toteRetriever),
                    LoadErrorHandler(emitter), LoadCompleteAction(emitter))
            metadataService.fetchDisposable.addDisposable(disposable)
            // The first pull happens only after subscribing, because a PublishProcessor drops
            // items sent before it has a subscriber.
            drainer()
        }
    }

    internal class LoadCompleteAction(private val emitter: SingleEmitter<Boolean>) : Action {
        override fun run() {
            emitter.safeOnSuccess(true)
        }

    }

    internal class LoadErrorHandler(private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
            emitter.safeOnSuccess(false)
        }
    }

    class LoadCallback(val loader: LocalMetadataLoader, val count: Int, val drainer: () -> Unit,
                                val toteRetriever: ToteMetadataRetriever) : Consumer<StorageSDKFileSource> {
        override fun accept(file: StorageSDKFileSource) {
            val disposable = toteRetriever.loadFileInfo(file, loader.metadataService.applicationContext)
                    .subscribeOn(Schedulers.io())
                    .flatMap(FileMetadataLoader(toteRetriever))
                    .ioToMainSingle()
                    .subscribe(MetadataSuccessNotifier(this), MetadataErrorHandler(this))
            loader.metadataService.fetchDisposable.addDisposable(disposable)
        }
    }
}
