package app.fileoperation.status

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus

/**
 * Every field except currentFileSaf is mutable, so equality and hash follow later changes.
 */
data class FileOperationSuccess(
    var successList: List<StorageSDKFileSource> = listOf(),
    var failedList: List<StorageSDKFileSource> = listOf(),
    var selectedList: List<StorageSDKFileSource> = listOf(),
    var partialFile: StorageSDKFileSource? = null,
    val currentFileSaf: e0.l.a.a? = null
) : FileOperationStatus {
    /**
     * Pairs partialFile, not the result lists.
     */
    override fun getStatusMap(): Pair<StorageSDKFileSource?, e0.l.a.a?> {
        return Pair(partialFile, currentFileSaf)
    }
}
