package app.files.folder

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.services.FileOperationListener

/**
 * Forwards operation progress and results to the listener
 */
internal class ProgressListenerResult(
        private val listener: FileOperationListener?,
        private val selectedFiles : List<StorageSDKFileSource>) : FileManager.BatchOperationResult {

    /**
     * Without a listener the operation always continues. Otherwise the listener's return value
     * decides.
     */
    override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
        return listener?.onProgress(progressInfo.currentTotalSize, progressInfo.grandTotalSize) ?: true
    }

    /**
     * Results reach the listener only through onPartialResult. Nothing is reported when listener is
     * null.
     */
    override fun onResult(result: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
        listener?.let { it.onPartialResult(selectedFiles, result, null, null) }
    }
}
