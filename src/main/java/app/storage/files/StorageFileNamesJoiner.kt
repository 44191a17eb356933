/*
 * Collects the names of the listed storage SDK files, passes them to filterByName against a file
 * name, and returns the result wrapped in a Single. When the name has a dot and extensions are
 * dropped, it is split at the first dot, so "b.txt" gives "b" and ".txt".
 */
package app.storage.files

import app.ext.filterByName
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.Single
import io.reactivex.functions.Function

class StorageFileNamesJoiner<T, R>(private val fileName: String, private val keepExtension: Boolean
): Function<List<StorageSDKFile>, Any> {
    override fun apply(list: List<StorageSDKFile>): Any {

        val names = if ((fileName.contains(".")) && (!keepExtension)) {
            val extension = fileName.substring(fileName.indexOf("."))
            val shortName = fileName.substring(0, fileName.indexOf("."))
            list.map { it.name }.filterByName(shortName, extension, keepExtension)
        } else {
            list.map { it.name }.filterByName(fileName, "", keepExtension)
        }
     return Single.just(names)
    }
}
