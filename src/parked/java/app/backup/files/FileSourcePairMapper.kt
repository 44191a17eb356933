package app.backup.files

import app.databinding.crawler.FileEntry
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Wraps each entry's file as a java.io source, paired with its flag. Order and size are preserved,
 * and an empty input gives an empty list.
 */
object FileSourcePairMapper : Function<List<FileEntry>, List<Pair<StorageSDKFileSource, Boolean>>> {
    override fun apply(t: List<FileEntry>): List<Pair<StorageSDKFileSource, Boolean>> {
        val newList = ArrayList<Pair<StorageSDKFileSource, Boolean>>(t.size)
        t.forEach { fileWrapper ->
            newList.add(Pair(StorageSDKFileSource.javaIOSource(fileWrapper.file), fileWrapper.flag))
        }

        return newList
    }
}
