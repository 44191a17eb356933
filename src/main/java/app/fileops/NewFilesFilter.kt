/*
 * Keeps the parent's entries whose path equals none of the moved files' paths, in listing order.
 * For example, entries a, b, c with b moved gives a, c; with no moved files, every entry is kept.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

internal class NewFilesFilter(private val movedFiles: List<StorageSDKFileSource>) :
        Function<List<StorageSDKFileSource>, List<StorageSDKFileSource>> {
    override fun apply(listOfFilesInParent: List<StorageSDKFileSource>): List<StorageSDKFileSource> {


        val list = mutableListOf<StorageSDKFileSource>()
        listOfFilesInParent.forEach { existingFile ->
            val areDuplicates =
                movedFiles.any { toCheck -> toCheck.path == existingFile.path }
            if (!areDuplicates) {
                list.add(existingFile)
            }
        }
        return list
    }

}
