/*
 * Turns a list of files into children of one folder, each looked up by the file's name, keeping
 * list order.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ChildFolderMapper(val folder: StorageSDKFileSource) : Function<List<StorageSDKFile>, List<StorageSDKFileSource>> {
    override fun apply(onlyFiles: List<StorageSDKFile>) =
            onlyFiles.map { folder.children(it.name) }
}
