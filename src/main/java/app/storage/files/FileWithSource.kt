/*
 * Pairs a storage SDK file with the source it belongs to. Its toString prints the class name
 * StorageSDKFileFull, not FileWithSource.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

data class FileWithSource(
    val source: StorageSDKFileSource,
    val file: StorageSDKFile
) {
    override fun toString(): String =
        "StorageSDKFileFull(storageSDKFileSource=$source, storageSDKFile=$file)"
}
