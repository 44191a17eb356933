/*
 * Maps each file in a list to source.children of its name, keeping input order, and returns the
 * results untyped.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ChildListMapper(
    private val source: StorageSDKFileSource
) : Function<List<StorageSDKFile>, List<Any>> {

    override fun apply(t: List<StorageSDKFile>): List<Any> {
        return t.map { source.children(it.name) }
    }
}
