/*
 * Finishes a successful folder creation by opening the child of the current folder named by the
 * dialog's title and then dismissing the dialog.
 */
package app.files.dialog

import android.content.DialogInterface
import app.cache.storage.DbUpdateOperation.DbUpdateAfterFileOperation
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.functions.Consumer

class CreateFolderCompletion(private val presenter: CreateFolderOperation,
                             private val newFolderTitle: String,
                             private val dialog: DialogInterface) : Consumer<Any> {

    override fun accept(t: Any) {
        val sourceFile = t as StorageSDKFile
        // Only on an external device is the new child of the current folder queued as a database
        // update before navigating.
        if (presenter.folderNavigator.isOnExternalDevice) {
            val dbUpdateOperation = DbUpdateAfterFileOperation(
                    OperationType.CREATE_NEW_FOLDER.typeId,
                    listOf(presenter.folderNavigator.peekCurrentSource().children(sourceFile.name)),
                    presenter.folderNavigator.peekCurrentSource())
            presenter.dbUpdateQueue.enqueue(dbUpdateOperation)
        }
        presenter.folderNavigator.run {
            val newSource = peekCurrentSource().children(newFolderTitle)
            open(newSource)
        }
        dialog.dismiss()
    }
}
