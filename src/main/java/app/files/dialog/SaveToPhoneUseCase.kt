/*
 * Copies the staged clipboard files into the saved-to folder. paste stages a COPY and takes a
 * snapshot of the sources. If none of them is in external storage, it makes the destination
 * folder, publishes a FileOperation on savedFilesSubject and starts the copy. Otherwise it shows a
 * toast and finishes the operation.
 */
package app.files.dialog

import android.content.Context
import android.widget.Toast
import app.browse.FolderNavigator
import app.ext.addDisposable
import app.ext.createFolderIfNotExist
import app.ext.getLocalizedString
import app.ext.ioToMainSingle
import app.cache.PrefsUtils
import app.storage.files.BusyFilesSet
import app.storage.files.FileSelection
import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.UUID

class SaveToPhoneUseCase(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileSelection,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    busyFilesSet: BusyFilesSet
) : CopyOperation(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, busyFilesSet) {

    /**
     * Appended to AppConstants.savedToPath when set; for example "Photos" gives
     * savedToPath/Photos. Null targets the "Saved To" folder itself.
     */
    var subFolder: String? = null
    /**
     * Emits each save operation just before its copy starts; being a PublishSubject, it does not
     * replay earlier saves to subscribers that join later.
     */
    val savedFilesSubject: PublishSubject<FileOperation> = PublishSubject.create<FileOperation>()
    override fun paste(context: Context) {

        requireNotNull(fileClipBoard) { "Failed requirement." }.apply {
            stageOperation(OperationType.COPY)

            // A new list of the staged sources, so later changes to the clipboard's list do not
            // change which sources this save uses.
            val filesToPerform = mutableListOf<StorageSDKFileSource>().apply { addAll(getStagedSources()) }
            val dstFile = File(subFolder?.let { "${AppConstants.savedToPath}/$it" } ?: AppConstants.savedToPath)
            val dstFileSource = StorageSDKFileSource.javaIOSource(dstFile.absolutePath)

            // An empty selection, or one with any source in external storage, goes to the toast
            // branch; e.g. two picks, one of them on an external path, copy nothing.
            if (filesToPerform.isNotEmpty() && !filesToPerform.any { FileUtils.isInExternalStorage(it.path) }) {
                // The destination folder is made when missing; a failure there reaches the error
                // handler before any operation is emitted or copied.
                val disposable = createFolderIfNotExist(dstFileSource)
                    .ioToMainSingle()
                    .subscribe(
                        {
                            // Each save gets a new random UUID string as its id.
                            val fileOperation =
                                FileOperation(OperationType.COPY, filesToPerform,
                                        dstFileSource, UUID.randomUUID().toString(), null)
                            savedFilesSubject.onNext(fileOperation)

                            performCopy(fileOperation, context)
                        },
                        SaveToPhoneErrorHandler(context = context))
                // The subscription is registered with disposables so it can be disposed with
                // it.
                disposables.addDisposable(disposable)
            } else {
                UiUtils.showToast(context, context.getLocalizedString(R.string.no_disk_files_selected), Toast.LENGTH_SHORT)
                // The COPY staged at the start is finished here, because no copy begins on this
                // path.
                finishOperation()
            }
        }
    }
}
