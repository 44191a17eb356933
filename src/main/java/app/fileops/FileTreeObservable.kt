/*
 * Copies a source tree into a destination folder as an Observable of progress. It waits for the
 * flattened (file, source) list, then either creates an empty folder or hands the list to
 * FileIterationSubscriber, forwarding its events through a FileListState. One CompositeDisposable,
 * set on the emitter, holds both the tree lookup and the copy, so disposing downstream cancels
 * either stage.
 */
package app.fileops

import android.content.Context
import app.ext.safeOnComplete
import app.ext.safeOnError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import timber.log.Timber
import androidx.documentfile.provider.DocumentFile
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class FileTreeObservable(
    private val treeSource: Single<MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>>,
    private val listener: DocumentFile,
    private val fileSource: StorageSDKFileSource,
    private val context: Context,
    private val deleteSource: Boolean
) : ObservableOnSubscribe<FileOperations.Progress> {

    override fun subscribe(emitter: ObservableEmitter<FileOperations.Progress>) {
        val disposables = CompositeDisposable()
        emitter.setDisposable(disposables)
        disposables.add(treeSource.subscribe(
            object : Consumer<MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>> {
                override fun accept(t: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>) {
                    if (t.isEmpty()) {
                        // An empty tree still produces a directory named after the source, so
                        // empty folders are copied too.
                        listener.createDirectory(fileSource.getName())
                        emitter.safeOnComplete()
                    } else {
                        // Starts at 0 and is shared with FileIterationSubscriber, which advances
                        // it as each file completes.
                        val copiedBytes = Ref.LongRef()
                        val state = FileListState(emitter, fileSource, listener, context, deleteSource)
                        disposables.add(Observable.create(
                            FileIterationSubscriber(t, fileSource, listener, context, deleteSource, copiedBytes)
                        ).subscribe(
                            EmitterForwardConsumer(state),
                            EmitterErrorForwarder(state),
                            DeleteSourceAction(state)
                        ))
                    }
                }
            },
            { e ->
                Timber.e(e)
                emitter.safeOnError(e)
            }
        ))
    }
}
