/*
 * Describes a failed file operation. It carries the selected, succeeded and failed lists, the file
 * in progress and the cause.
 */
package app.fileoperation.status

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import androidx.documentfile.provider.DocumentFile

/**
 * Extends Throwable, so the same object can be emitted as a status or passed as an error.
 */
data class FileOperationFailure(
    var selectedList: List<StorageSDKFileSource> = listOf(),
    var successList: List<StorageSDKFileSource> = listOf(),
    val partialFile: StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null,
    val error: Throwable? = null,
    val destination: StorageSDKFileSource? = null,
    val failedList: List<StorageSDKFileSource> = listOf()
) : Throwable(), FileOperationStatus {
    override fun getStatusMap(): Pair<StorageSDKFileSource?, DocumentFile?> {
        return Pair(partialFile, currentFileSaf)
    }
}
