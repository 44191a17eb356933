/*
 * Pairs the new duplicate folder with the source folder's listing, giving DuplicateFolderCopy both
 * in one value.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * @property source The folder paired with the file list.
 */
class SourceListPair(private val source: StorageSDKFileSource) : Function<List<StorageSDKFile>, Pair<StorageSDKFileSource, List<StorageSDKFile>>> {
    override fun apply(listOfFilesInSource: List<StorageSDKFile>): Pair<StorageSDKFileSource, List<StorageSDKFile>> {
        // An empty list is paired as is, and DuplicateFolderCopy then skips the copy.
        return Pair(source, listOfFilesInSource)
    }
}
