/*
 * Keeps the selected sources whose names already appear in the given destination list, ignoring
 * case; e.g. Photo.JPG matches photo.jpg. An empty destination list gives an empty result.
 */
package app.files.dialog

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class NameFilterFunction(private val selectedList: List<StorageSDKFileSource>) : Function<List<StorageSDKFile>, List<StorageSDKFileSource>> {
    override fun apply(list: List<StorageSDKFile>): List<StorageSDKFileSource> {
        val mappedDstFiles = list.map { it.name.lowercase() }
        return selectedList.filter { mappedDstFiles.contains(it.name.lowercase()) }
    }
}
