package app.sync.folders

import app.gallery.model.SdkFileInfo
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * Input must be the HashMap from buildFileTree; inserting clears that map.
 */
class TreeResultMapper<T : Any, R : Any>(val treeManager: FileCopyHelper) : Function<T, R> {
    override fun apply(it: T): R {
        val fileListMap = it as HashMap<String, SdkFileInfo>
        return treeManager.insertEntriesInBatches2(fileListMap) as R
    }
}
