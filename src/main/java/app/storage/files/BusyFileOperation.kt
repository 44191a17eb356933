/*
 * Records a file with its operation kind and optional id; equality and hash use only the file, so
 * a file counts once whatever its operation.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.OperationType

data class BusyFileOperation(val file: StorageSDKFileSource, val operationType: OperationType, val operationId: String?) {

    override fun equals(other: Any?): Boolean {
        if (other is BusyFileOperation) {
            return file == other.file
        }
        return false
    }

    override fun hashCode() =
        file.hashCode()
}
