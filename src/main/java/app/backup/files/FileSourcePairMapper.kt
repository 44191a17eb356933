/*
 * Converts crawled path entries into java.io-backed file sources, each paired with the entry's
 * selected flag. Input order is kept, and an empty list gives an empty result.
 */
package app.backup.files

import app.backup.handlers.PathEntry
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

object FileSourcePairMapper : Function<List<PathEntry>, List<Pair<StorageSDKFileSource, Boolean>>> {
    override fun apply(t: List<PathEntry>): List<Pair<StorageSDKFileSource, Boolean>> {
        val newList = ArrayList<Pair<StorageSDKFileSource, Boolean>>(t.size)
        t.forEach { fileWrapper ->
            newList.add(Pair(StorageSDKFileSource.javaIOSource(fileWrapper.path), fileWrapper.selected))
        }

        return newList
    }
}
