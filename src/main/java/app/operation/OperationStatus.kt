/*
 * Defines the status events reported for long-running operations, in three groups: item-count
 * progress for content, byte-level progress for content, and file operation status. Each event
 * passes its operationId up as the root id, so a consumer can match any event to its operation
 * without checking the subtype. Only the three group classes are open; the events nested inside
 * them are final classes.
 */
package app.operation

import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.OperationType

sealed class OperationStatus(val id: String) {
    /**
     * Reports content work counted in items per ContentTypes, from queued through progress to
     * completion, failure or idle.
     */
    open class ContentStatus(id: String) : OperationStatus(id) {
        class ContentQueued(val operationId: String) : ContentStatus(operationId)
        class ContentStarted(val contentType: ContentTypes, val operationId: String) : ContentStatus(operationId)
        /**
         * done and total are var, so one progress object can be updated in place rather than
         * replaced.
         */
        class ContentProgress(val contentType: ContentTypes, val operationId: String, var done: Int, var total: Int) : ContentStatus(operationId)
        class ContentCompleted(val contentType: ContentTypes, val operationId: String) : ContentStatus(operationId)
        /**
         * Carries the throwable together with a cancelled flag; it has no contentType, unlike the
         * started, progress and completed events.
         */
        class ContentFailed(val operationId: String, val error: Throwable, val cancelled: Boolean) : ContentStatus(operationId)
        /**
         * Carries a snapshot map from each content type to its BackupStatusForContent.
         */
        class ContentStatusMap(val hashMap: HashMap<ContentTypes, BackupStatusForContent>, val operationId: String) :ContentStatus(operationId)
        class ContentIdle(val operationId: String) : ContentStatus(operationId)
    }

    /**
     * Reports content work measured in bytes rather than item counts.
     */
    open class ContentBytesStatus(id: String) : OperationStatus(id) {
        class ContentBytesProgress(
            val contentType: ContentTypes,
            val operationId: String,
            val bytesDone: Long,
            val bytesTotal: Long) : ContentBytesStatus(operationId)

        class ContentBytesStarted(val operationId: String) :
            ContentBytesStatus(operationId)

        class ContentBytesFailed(
            val operationId: String,
            val error: Throwable
        ) : ContentBytesStatus(operationId)
    }

    /**
     * Reports file operations such as copy or move by their OperationType, source files and
     * optional destination.
     */
    open class FileOperationStatus2(id: String) : OperationStatus(id) {
        class FileOperationStarted(
            val operationType: OperationType,
            val operationId: String,
            val selectedFiles: List<StorageSDKFileSource>,
            val destination: StorageSDKFileSource?

        ) : FileOperationStatus2(operationId)

        /**
         * Repeats the type, files and destination given at start, so a consumer holding only this
         * event still has the full context of the failed operation.
         */
        class FileOperationFailed(
            val operationId: String,
            val error: Throwable,
            val operationType: OperationType,
            val cancelled: Boolean,
            val selectedFiles: List<StorageSDKFileSource>,
            val destination: StorageSDKFileSource?
        ) : FileOperationStatus2(operationId)

        /**
         * bytesDone and bytesTotal are var and can be updated in place, while fileCount is fixed
         * when the object is made.
         */
        class FileOperationProgress(
            val operationType: OperationType,
            val operationId: String,
            var bytesDone: Long,
            var bytesTotal: Long,
            val fileCount: Int) : FileOperationStatus2(operationId)

        /**
         * The id is taken from operation.operationId instead of being passed separately.
         */
        class FileOperationCompleted(
            val operationType: OperationType,
            val operation: FileOperation,
            val fileCount: Int
        ) : FileOperationStatus2(operation.operationId)

    }
}
