/*
 * Ends a folder copy or move by deciding whether to remove the source folder, and every path
 * finishes by completing the given emitter. With deleteSource set, the source is listed, and
 * DeleteFolderState receives that listing. It deletes the source only when the listing has no
 * entries. The delete's result goes to DeleteEmptyFolderConsumer or DeleteErrorConsumer, which
 * both complete the emitter through the state's emitter property. Failures while listing or
 * deleting are logged, not emitted as errors.
 */
package app.fileops

import android.content.Context
import app.ext.getFileList
import app.ext.safeOnComplete
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import androidx.documentfile.provider.DocumentFile

/**
 * Its constructor values are read by the inner DeleteFolderState; destination only supplies the
 * folder URI given to the delete.
 */
internal class DeleteFolderAction(
        private val deleteSource: Boolean,
        private val fileToDuplicate: StorageSDKFileSource,
        private val destination: DocumentFile,
        private val context: Context,
        private val emitter: ObservableEmitter<*>
) : Action {
    override fun run() {
        if (deleteSource) {
            // the source folder is removed once it has no children left
            getFileList(fileToDuplicate)
                    .subscribe(DeleteFolderState(), Consumer<Throwable> { error ->
                        // A failed listing is only logged, like a failed delete; the emitter
                        // still completes.
                        LogErrorConsumer.accept(error)
                        emitter.safeOnComplete()
                    })
        } else {
            // The source is kept, so there is nothing to check and the emitter completes at once.
            emitter.safeOnComplete()
        }

    }

    /**
     * Inner so it can read the action's fields; it is both the listing subscriber and the state
     * handed to the two delete consumers.
     */
    inner class DeleteFolderState : Consumer<List<StorageSDKFile>> {
        /**
         * Exposes the outer emitter so the delete consumers can complete it without a reference to
         * the action.
         */
        val emitter: ObservableEmitter<*>
            get() = this@DeleteFolderAction.emitter

        override fun accept(files: List<StorageSDKFile>) {
            // Only an empty source folder is deleted; a folder that still has entries is left in
            // place and the emitter completes.
            if (files.isEmpty()) {
                val folderUri = destination.uri
                FileOperations.deleteFile(fileToDuplicate, folderUri, context)
                        .subscribe(DeleteEmptyFolderConsumer(this), DeleteErrorConsumer(this))
            } else {
                Timber.w("Deleted Empty folder")
                emitter.safeOnComplete()
            }
        }
    }

    /**
     * Stateless and shared across instances; logs listing errors before the emitter is completed.
     */
    private object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }

    }

}
