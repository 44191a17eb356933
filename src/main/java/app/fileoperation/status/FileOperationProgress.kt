/*
 * Reports a file operation's progress value against its total, along with the file being
 * processed.
 */
package app.fileoperation.status

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import androidx.documentfile.provider.DocumentFile

data class FileOperationProgress(
    var progress: Long,
    val totalSize: Long,
    val currentFile: StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null
) : FileOperationStatus {
    /**
     * Pairs the current file with its DocumentFile form; either may be null.
     */
    override fun getStatusMap(): Pair<StorageSDKFileSource?, DocumentFile?> {
        return Pair(
            currentFile,
            currentFileSaf
        )
    }
}
