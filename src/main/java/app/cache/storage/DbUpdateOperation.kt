/*
 * Models a database update to run after a file operation; its id defaults to a fresh random UUID
 * and becomes the sealed parent's operationId.
 */
package app.cache.storage

import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.UUID

sealed class DbUpdateOperation(val operationId: String) {
    data class DbUpdateAfterFileOperation(val operationType: Int, val selectedFiles: List<StorageSDKFileSource>?, val destination: StorageSDKFileSource?, val id: String = UUID.randomUUID().toString(), val duplicatedFiles: ArrayList<StorageSDKFileSource>? = null) : DbUpdateOperation(id)
}
