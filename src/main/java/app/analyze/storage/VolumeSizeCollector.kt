/*
 * Adds each volume's total, free and used bytes into shared LongRef counters.
 */
package app.analyze.storage

import com.galmefen.storage_sdk.StorageSDKVolume
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class VolumeSizeCollector(private val totalSize: Ref.LongRef, private val freeSize: Ref.LongRef,
                          private val usedSize: Ref.LongRef) : Consumer<StorageSDKVolume> {

    override fun accept(volume: StorageSDKVolume) {
        // The refs are only ever added to, so the caller reads them after every volume has been
        // accepted.
        totalSize.element += volume.sizeTotal
        freeSize.element += volume.sizeFree
        usedSize.element += volume.sizeUsed
    }
}
