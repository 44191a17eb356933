/*
 * Maps a list of files to their names, keeping order and duplicates.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object FileNamesMapper : Function<List<StorageSDKFile>, List<String>> {
    override fun apply(listOfFiles: List<StorageSDKFile>): List<String> = listOfFiles.map { it.name }
}
