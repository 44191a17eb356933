/*
 * Handles each chunk result from the storage SDK for one copy. On success it adds the bytes to the
 * shared running count, emits progress as the copy's offset plus that count out of its length, and
 * pushes a fresh buffer for the next read. On failure it sends a FileOperationFailure to the error
 * emitter instead.
 */
package app.storage.copy.progress

import app.ext.safeOnNext
import app.fileoperation.status.FileOperationFailure
import app.fileoperation.status.FileOperationProgress
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError

class CopyProgressListener(
    private val copyContext: CopyProgressContext
) : FileManager.IOResult {
    override fun onResult(errorCode: StorageSDKError, bytesCopied: Int) {
        if (errorCode.isNoError()) {
            // With offset 1000 and 512 bytes copied so far, the reported progress is 1512.
            copyContext.copiedBytes += bytesCopied.toLong()

            copyContext.emitter.safeOnNext(
                FileOperationProgress(
                    progress = copyContext.uriCopy.offset + copyContext.copiedBytes,
                    totalSize = copyContext.uriCopy.length,
                    currentFile = copyContext.uriCopy.source
                )
            )

            // clear buffer for next reading
            copyContext.bufferEmitter.onNext(ByteArray(copyContext.bufferSize))
        } else {
            copyContext.errorEmitter.onError(
                FileOperationFailure(
                    partialFile = copyContext.uriCopy.source,
                    error = DeviceException(errorCode)
                )
            )
        }
    }
}
