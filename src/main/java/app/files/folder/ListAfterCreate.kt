package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import app.ext.getFileList
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Lists the files of [destination] and pairs them with the new folder.
 *
 * @property destination The folder whose files are listed.
 */
class ListAfterCreate(private val destination: StorageSDKFileSource) : Function<StorageSDKFileSource, SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFile>>>> {
    /**
     * The created folder only passes through; the listing is of destination, without hidden files,
     * so the next step knows what to copy.
     */
    override fun apply(newFolder: StorageSDKFileSource): SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFile>>> {
        return getFileList(destination, false)
                .map(SourceListPair(newFolder))
    }
}
