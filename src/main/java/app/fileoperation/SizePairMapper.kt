/*
 * Pairs each size in the input with the repository source at the same index. sources must be
 * non-null and hold at least as many entries, or apply throws.
 */
package app.fileoperation

import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SizePairMapper(private val repository: FileOperation) : Function<List<Long>, List<Pair<StorageSDKFileSource, Long>>> {

    override fun apply(t: List<Long>): List<Pair<StorageSDKFileSource, Long>> {
        return t.mapIndexed { i, s ->
            repository.sources!![i] to s
        }
    }
}
