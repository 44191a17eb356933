package app.filebrowser.adapter

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class ChildrenLoadRunnable(
    private val adapterHolder: FileHandlingRVAdapter.SelectionActions,
    private val source: StorageSDKFileSource,
    private val file: StorageSDKFile
) : Runnable {
    override fun run() {
        // onDelete receives the result of children for this file's name, not the file itself.
        val fileSource = source.children(file.getName())
        adapterHolder.onDelete(fileSource)
    }
}
