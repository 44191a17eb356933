/*
 * Maps cached entries to storage files. The directory flag splits them into a pair with folders
 * first, and the presenter builds each file.
 */
package app.folders.tasks

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function
import app.cache.FileEntry

/**
 * Splits a list of entries into folders and files.
 */
class SplitByFlagMapper(private val presenter: FolderPresenter) :
    Function<List<FileEntry>, Pair<List<StorageSDKFile>, List<StorageSDKFile>>> {

    override fun apply(it: List<FileEntry>): Pair<List<StorageSDKFile>, List<StorageSDKFile>> {
        // partition keeps the input order on each side, so [dirA, file1, dirB] gives ([dirA,
        // dirB], [file1]).
        val (folders, files) = it.partition { it.isDir }

        val listOfFolders = folders.map { presenter.buildFileFromEntry(it) }
        val listOfFiles = files.map { presenter.buildFileFromEntry(it) }

        return Pair(listOfFolders, listOfFiles)
    }

}
