/*
 * Turns a rename outcome into the paths to rescan. It always records a rating action and closes
 * the dialog. On success it refreshes the folder and then either queues a database update for
 * storage SDK sources or, for Java IO files whose type is not OTHER, returns the new path and then
 * the old one.
 */
package app.files.dialog

import android.content.DialogInterface
import app.cache.storage.DbUpdateOperation.DbUpdateAfterFileOperation
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.functions.Function

class RenameResultMapper(
        private val operation: RenameOperation,
        private val dialog: DialogInterface,
        private val fileEntry: FileUtils.FileEntry,
        private val newName: String) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val renamed = t as Boolean
        operation.rateAppInteractor.onRatingAction()
        dialog.dismiss()

        // A failed rename returns an empty array and skips the refresh.
        return if (!renamed) {
            emptyArray<String>()
        } else {
            operation.folderNavigator.refresh(true)
            when {
                // Storage SDK renames are recorded through the queued update from the old source
                // to the new child, so no paths are returned for them.
                fileEntry.source.isStorageSDK -> {
                    val destinationFile = fileEntry.source.parent().children(newName)
                    val dbUpdateOperation = DbUpdateAfterFileOperation(
                            OperationType.RENAME.typeId, arrayListOf(fileEntry.source), destinationFile)
                    operation.dbUpdateQueue.enqueue(dbUpdateOperation)
                    emptyArray<String>()
                }
                fileEntry.source.isJavaIO
                        && FileExtensionUtils.getFileType(fileEntry.file.name) != FileExtensionUtils.FILE_TYPES.OTHER -> {
                    val newSource = (fileEntry.source.parent()).children(newName)
                    arrayOf(newSource.path, fileEntry.source.path)

                }
                else -> emptyArray<String>()
            }
        }
    }
}
