/*
 * Keeps only entries whose type is FT_REGULAR_FILE, in their original order, in a new ArrayList;
 * an empty input gives an empty list.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object RegularFilesFilter : Function<List<StorageSDKFile>, ArrayList<StorageSDKFile>> {

    override fun apply(allFiles: List<StorageSDKFile>): ArrayList<StorageSDKFile> {
        val result = ArrayList<StorageSDKFile>()
        allFiles.forEach {
            if (it.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                result.add(it)
        }
        return result
    }
}
