/*
 * Flattens every tree in a tree info into one list of (file, source) pairs, in tree order.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

class TreeFlattener(
    private val source: StorageSDKFileSource
) : Function<StorageSDKFileTreeInfo, List<Pair<StorageSDKFile, StorageSDKFileSource>>> {

    override fun apply(t: StorageSDKFileTreeInfo): List<Pair<StorageSDKFile, StorageSDKFileSource>> {
        val files = ArrayList<Pair<StorageSDKFile, StorageSDKFileSource>>()
        for (tree in t.getTrees()) {
            // collectFiles appends into the one shared list, so files from later trees follow
            // those of earlier ones.
            FileUtils.collectFiles(tree, source, files)
        }
        return files
    }
}
