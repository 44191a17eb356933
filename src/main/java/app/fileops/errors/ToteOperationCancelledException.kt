/*
 * Cancellation exception for one storage SDK file source; equality and hash depend only on that
 * source, so cancellations of the same source compare equal and collapse to one entry in sets and
 * maps.
 */
package app.fileops.errors

import com.galmefen.storage_sdk.StorageSDKFileSource

class ToteOperationCancelledException(val fileSource: StorageSDKFileSource) : OperationCancelledException() {
    override fun hashCode(): Int {
        return fileSource.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToteOperationCancelledException) return false

        return (fileSource == other.fileSource)
    }

    override fun toString(): String {
        return "FileOperationCancelledExceptionTotePhone(storageSDKFileSource=$fileSource)"
    }

}
