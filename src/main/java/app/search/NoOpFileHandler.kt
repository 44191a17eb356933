/*
 * Implements the adapter's file-handling interface with selection turned off: both queries always
 * return false and both callbacks do nothing.
 */
package app.search

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

internal class NoOpFileHandler() :
    FileHandlingRVAdapter.FileHandlingRVAdapterInterface {
    override fun isSelectionMode(): Boolean {
        return false
    }

    override fun onSelectionUpdated() {}

    override fun onSelectAllChanged(isTotalSelect: Boolean) {}

    override fun isSourceSelected(source: StorageSDKFileSource): Boolean {
        return false
    }
}
