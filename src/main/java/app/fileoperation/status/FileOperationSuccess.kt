/*
 * Describes a finished file operation, with lists of succeeded, failed and selected files.
 */
package app.fileoperation.status

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import androidx.documentfile.provider.DocumentFile

/**
 * The lists and partialFile are var, so a holder can change them after construction; they also
 * take part in equals and hashCode.
 */
data class FileOperationSuccess(
    var successList: List<StorageSDKFileSource> = listOf(),
    var failedList: List<StorageSDKFileSource> = listOf(),
    var selectedList: List<StorageSDKFileSource> = listOf(),
    var partialFile: StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null
) : FileOperationStatus {
    override fun getStatusMap(): Pair<StorageSDKFileSource?, DocumentFile?> {
        return Pair(partialFile, currentFileSaf)
    }
}
