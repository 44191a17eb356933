/*
 * After a rename, refreshes the folder view, closes the dialog and returns the paths to rescan.
 * For a file that is not a directory and has an image name, that is the new path and then the old
 * one; otherwise it is an empty array.
 */
package app.files.dialog

import android.content.DialogInterface
import app.ext.isImageFile
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

class RenamePathsMapper(
        private val operation: RenameOperation,
        private val dialog: DialogInterface,
        private val fileEntry: FileUtils.FileEntry,
        private val newName: String) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        operation.folderNavigator.refresh(true)
        dialog.dismiss()

        return if (!fileEntry.file.isDirectory && fileEntry.file.name.isImageFile()) {
            val newSource = (fileEntry.source.parent()).children(newName)
            arrayOf(newSource.path, fileEntry.source.path)
        } else {
            emptyArray<String>()
        }
    }
}
