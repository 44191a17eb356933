package app.fileops

import android.content.Context
import app.extensions.safeOnComplete
import app.extensions.safeOnError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Turns a list of files, each paired with its file source, from treeSource into a stream of copy
 * progress.
 */
class FileTreeObservable(
    private val treeSource: h0.a.g<MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>>,
    private val listener: e0.l.a.a,
    private val fileSource: StorageSDKFileSource,
    private val context: Context,
    private val deleteSource: Boolean
) : ObservableOnSubscribe<FileOperations.Progress> {

    override fun subscribe(emitter: ObservableEmitter<FileOperations.Progress>) {
        treeSource.v(
            object : Consumer<MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>> {
                override fun accept(t: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>) {
                    // An empty list means nothing to copy, so listener receives the source name
                    // and the stream completes without emitting any progress.
                    if (t.isEmpty()) {
                        listener.a(fileSource.getName())
                        emitter.safeOnComplete()
                    } else {
                        // A fresh byte counter starting at zero for each non-empty list.
                        val copiedBytes = Ref.LongRef()
                        Observable.create(
                            FileIterationSubscriber(t, fileSource, listener, context, deleteSource, copiedBytes)
                        ).subscribe(
                            EmitterForwardConsumer(this),
                            EmitterErrorForwarder(this),
                            EmitterCompleteForwarder(this)
                        )
                    }
                }
            },
            { e ->
                q0.a.a.d.c(e)
                emitter.safeOnError(e)
            }
        )
    }
}
