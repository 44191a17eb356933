/*
 * Adds each emitted volume's total, free and used sizes to the refs, building on their starting
 * values. Starting from zero, volumes 64/40/24 then 32/10/22 give 96/50/46.
 */
package app.documentpicker

import com.galmefen.storage_sdk.StorageSDKVolume
import kotlin.jvm.internal.Ref

class VolumeSizeAccumulator<T>(private val totalSizeRef: Ref.LongRef, private val freeSizeRef: Ref.LongRef, private val usedSizeRef: Ref.LongRef) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val m = t as StorageSDKVolume
        totalSizeRef.element += m.sizeTotal
        freeSizeRef.element += m.sizeFree
        usedSizeRef.element += m.sizeUsed
    }
}
