package app.filebrowser.adapter

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

class ChildrenLoadRunnable(
    private val adapterHolder: FileHandlingRVAdapter.Listener,
    private val source: StorageSDKFileSource,
    private val file: StorageSDKFile
) : Runnable {
    override fun run() {
        // The directory is opened at the source of its children, not at the folder's own source.
        val fileSource = source.children(file.getName())
        adapterHolder.onDirectoryClicked(file, fileSource)
    }
}
