/*
 * Writes a map of SdkFileInfo entries through insertEntriesInBatches2, then replaces whatever that
 * Single emits with the same input map, so the next step receives the map it passed in.
 */
package app.sync.folders

import app.gallery.model.SdkFileInfo
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.HashMap

class ResultMapFunction(private val source: FileCopyHelper): Function<HashMap<String, SdkFileInfo>, Single<HashMap<*, *>>> {
    override
    fun apply(
        result: HashMap<String, SdkFileInfo>
    ): Single<HashMap<*, *>> {
        val single = source.insertEntriesInBatches2(result)
        return single.map(ConstantMapFunction(result))
    }
}
