package app.fileoperation.status

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus

/**
 * progress is mutable, so equality and hash change when it is updated.
 */
data class FileOperationProgress(
    var progress: Long,
    val totalSize: Long,
    val currentFile: StorageSDKFileSource? = null,
    val currentFileSaf: e0.l.a.a? = null
) : FileOperationStatus {
    override fun getStatusMap(): Pair<StorageSDKFileSource?, e0.l.a.a?> {
        return Pair(
            currentFile,
            currentFileSaf
        )
    }
}
