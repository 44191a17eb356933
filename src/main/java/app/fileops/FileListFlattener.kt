/*
 * Maps a list of sources to a Single of their summed file sizes paired with the list; an empty
 * list yields 0 without querying sizes.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function
import io.reactivex.Single

class FileListFlattener : Function<List<Any>, Any> {

    override fun apply(t: List<Any>): Any {
        return if (t.isEmpty())
            Single.just(Pair(0L, t))
        else
            FileUtils.getFileSizes(t.map { it as StorageSDKFileSource }.toMutableList()).map(ListPairMapper(t))
    }

    companion object {
        val INSTANCE = FileListFlattener()
    }
}
