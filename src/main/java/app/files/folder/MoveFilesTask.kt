/*
 * Moves files through FileManager.file_move as a StorageSDKSynced task. It hands progress and the
 * result to a MoveResultHandler built with this task, which talks to listener and sets the task's
 * result.
 */
package app.files.folder

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.FileOperationListener

//move selected file/files to a destination folder and update the fileListener
internal class MoveFilesTask(val selectedFiles: MutableList<StorageSDKFileSource>?,
                             private val destinationDir: StorageSDKFileSource,
                             private val replace : Boolean,
                             val listener: FileOperationListener) : StorageSDKSynced<Void>() {

    override fun executeAsync() {
        if (selectedFiles != null) {
            val showPathDialog = 1 == selectedFiles.size
            val destinationFile = if (showPathDialog) destinationDir.children(selectedFiles.first().name)
            else destinationDir
            FileManager.file_move(selectedFiles.toTypedArray(), destinationFile, replace, MoveResultHandler(destinationFile, this))
        }
    }
}
