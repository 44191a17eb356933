/*
 * After a folder is created, opens the child of the current folder named by the entered title and
 * closes the dialog; the emitted source is cast but not used.
 */
package app.files.dialog

import android.content.DialogInterface
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class FolderCreatedConsumer(private val presenter: CreateFolderOperation, private val newFolderTitle: String, private val dialog: DialogInterface) : Consumer<Any> {

    override fun accept(t: Any) {
        val sourceFile = t as StorageSDKFileSource
        presenter.folderNavigator.run {
            val newSource = peekCurrentSource().children(newFolderTitle)
            open(newSource)
        }
        dialog.dismiss()
    }
}
