/*
 * Maps a listing of files to one child source per file, each looked up on the held source by the
 * file's name, keeping the listing's order and length.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

internal class ChildrenListMapper(private val source: StorageSDKFileSource) :
        Function<List<StorageSDKFile>, List<StorageSDKFileSource>> {
    override fun apply(files: List<StorageSDKFile>): List<StorageSDKFileSource> {
        return files.map {
            source.children(it.name)
        }
    }

}
