/*
 * Builds a StorageSDKFileSource from a path string through storageSDKIOSource.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource

object StringToIoSource : (String) -> StorageSDKFileSource {
    override fun invoke(path: String) = StorageSDKFileSource.storageSDKIOSource(path)
}
