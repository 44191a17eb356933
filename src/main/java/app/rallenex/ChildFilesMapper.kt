/*
 * Turns a listed folder's files into child sources of the given parent, keeping list order.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ChildFilesMapper(val source: StorageSDKFileSource) :
    Function<Any, Any> {
    override fun apply(it: Any): Any {
        // A non-List input throws ClassCastException and fails the stream.
        val files = it as List<StorageSDKFile>
        return files.map { file ->
            source.children(file.name)
        }
    }
}
