package app.sync.folders

import io.reactivex.functions.Function
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class ResultMapFunction(private val source: FileCopyHelper): Function<HashMap<*, *>, Any> {
    override
    fun apply(
        result: HashMap<*, *>
    ): Any {
        // Unchecked cast: callers must pass String keys with List<Folder> values.
        val single = source.insertEntriesInBatches2(result as HashMap<String, List<Folder>>)
        val mappedSingle = single.map(ConstantMapFunction(result))
        return mappedSingle
    }
}
