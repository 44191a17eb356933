package app.share.dialog

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.ext.getFileInfo
import app.ext.ioToMainSingle
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.ui.sharedialog.ShareDialogUtilListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import java.util.Stack

class ShareDialogUtil {

    /**
     * Created only in setListener; calling getDisposables or dispose before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposables: CompositeDisposable

    @JvmField
    var listener: ShareDialogUtilListener? = null
    /**
     * FileDownloader resets this to 0 and uses it as its read offset. It is not the local total in
     * shareFiles.
     */
    var totalSize: Long = 0

    /**
     * Splits the file name at the first dot into name and extension.
     * A name without a dot or starting with one gets an empty extension.
     */
    fun splitNameAndExtension(file: StorageSDKFile): Pair<String, String> {
        var name = file.name
        val extension: String
        val index = name.indexOf(".")
        if (index != -1 && index != 0) {
            // The extension keeps the dot and everything after the first one, so "a.tar.gz" gives
            // ("a", ".tar.gz").
            extension = file.name.substring(index)
            name = name.substring(0, index)
        } else {
            extension = ""
        }
        return Pair(name, extension)
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun setListener(listener: ShareDialogUtilListener?) {
        this.listener = listener
        // Later calls only replace the listener and keep the existing disposables.
        if (!::disposables.isInitialized) {
            disposables = CompositeDisposable()
        }
    }

    fun dispose() {
        disposables.disposeAndClear()
    }

    fun shareFiles(shareFileList: ArrayList<StorageSDKFileSource>) {
        // Accumulate file size as shared variable, access in onNext and onComplete will be only sequential
        var listOfFiles: ArrayList<Pair<StorageSDKFileSource, StorageSDKFile>> = ArrayList()
        // This local shadows the property and sums the reported sizes for the free-space check.
        var totalSize = 0L

        val outerFlowable = PublishProcessor.create<StorageSDKFileSource>()
        val outerStack = Stack<StorageSDKFileSource>()
        outerStack.addAll(shareFileList)
        // Subscribed before the first onNext, because a PublishProcessor drops items sent with no
        // subscriber. The next source goes out only after the previous info request succeeds or
        // fails, so requests run one at a time.
        outerFlowable.subscribe(
                Consumer<StorageSDKFileSource> { outerSource ->
                    /**
                     * Requests the file info of each source, collects the file
                     * and adds its size to the total, then emits the next source.
                     */
                    getDisposables().addDisposable(
                            getFileInfo(outerSource)
                                    .ioToMainSingle()
                                    .subscribe(FileSizeCollector(
                                            listOfFiles,
                                            outerSource,
                                            { totalSize += it },
                                            { if (outerStack.isEmpty()) outerFlowable.onComplete() else outerFlowable.onNext(outerStack.pop()) }),
                                            ShareErrorHandler(this@ShareDialogUtil, { if (outerStack.isEmpty()) outerFlowable.onComplete() else outerFlowable.onNext(outerStack.pop()) })))
                },
                Consumer { listener?.onShareFinished() },
                Action {
                    /**
                     * Compares the total size to the free space and shares
                     * the collected files one after another.
                     */
                    if (listOfFiles.isNotEmpty()) {
                        val listOfSharedFiles = ArrayList<Uri>()
                        // Needs strictly more free space than the summed sizes. Otherwise the
                        // insufficient-storage dialog is asked for and the share ends.
                        if (Environment.getExternalStorageDirectory().freeSpace > totalSize) {
                            val innerFlowable = PublishProcessor.create<Pair<StorageSDKFileSource, StorageSDKFile>>()
                            val innerStack = Stack<Pair<StorageSDKFileSource, StorageSDKFile>>()
                            innerStack.addAll(listOfFiles)
                            getDisposables().addDisposable(innerFlowable.subscribe(
                                    ShareFileConsumer(this, listOfSharedFiles, { if (innerStack.isEmpty()) innerFlowable.onComplete() else innerFlowable.onNext(innerStack.pop()) }),
                                    IgnoreErrorConsumer,
                                    ShareCompleteAction(this, listOfSharedFiles, listOfFiles)))
                            // This pop cannot fail, since listOfFiles was checked for emptiness
                            // above.
                            innerFlowable.onNext(innerStack.pop())
                        } else {
                            listener?.showInsufficientStorageDialog()
                            listener?.onShareFinished()
                        }
                    } else {
                        // Reached when every source failed. Each failure already reported
                        // share_failed.
                        listener?.onShareError(R.string.share_failed)
                        listener?.onShareFinished()
                    }

                }
        ).let { getDisposables().addDisposable(it) }

        // Throws EmptyStackException on an empty list. Pops the last entry, so sources are
        // processed last to first.
        outerStack.pop().let { outerFlowable.onNext(it) }
    }

    /**
     * Phone files need no copy: the Uri of each source is resolved one after another, and the
     * Uris found are reported once the last source is done.
     */
    fun shareJavaIOFiles(shareFileList: ArrayList<StorageSDKFileSource>, context: Context) {
        val uris = ArrayList<Uri>()
        val flowable = PublishProcessor.create<StorageSDKFileSource>()
        val stack = Stack<StorageSDKFileSource>()
        stack.addAll(shareFileList)
        getDisposables().addDisposable(flowable.subscribe(
                ShareFileOnNext<StorageSDKFileSource>(this, context, uris, { if (stack.isEmpty()) flowable.onComplete() else flowable.onNext(stack.pop()) }),
                ShareFileOnError<Throwable>(this),
                ShareFileOnComplete(this, uris, shareFileList)))
        flowable.onNext(stack.pop())
    }
}
