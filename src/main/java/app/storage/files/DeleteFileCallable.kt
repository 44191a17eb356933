/*
 * Deletes through java.io.File on the source's path; the result is false when nothing was deleted.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import java.io.File
import java.util.concurrent.Callable

class DeleteFileCallable(private val file: StorageSDKFileSource) : Callable<Boolean> {

    override fun call() = File(file.path).delete()
}
