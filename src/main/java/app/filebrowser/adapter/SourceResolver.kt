/*
 * Rx mapping step that ignores its input and picks where a file is read from: the parent folder of
 * its saved offline copy when that copy exists, otherwise a Storage SDK source built from the
 * volume-relative child path. The Boolean in the returned pair is false for the offline copy and
 * true otherwise.
 */
package app.filebrowser.adapter

import app.ext.getOfflineFile
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SourceResolver<T : Any, R : Any>(private val source: StorageSDKFileSource, private val file: StorageSDKFile) : Function<T, R> {

    override fun apply(item: T): R {
        val fileSource: StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource(source.children(file.name).getPathWithoutVolume())
        val fileFromSavedFolder = fileSource.getOfflineFile()
        val result = if (fileFromSavedFolder != null && fileFromSavedFolder.exists()) {
            Pair(StorageSDKFileSource.javaIOSource(fileFromSavedFolder.path).parent(), false)
        } else {
            Pair(fileSource, true)
        }
        return result as R
    }

}
