/*
 * Adds each emitted volume's sizes into the caller's LongRefs and shows the running sums, e.g.
 * totals 64 then 32 show 64, then 96.
 */
package app.browse

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Consumer

class VolumeSizeConsumer(
    private val owner: HomeViewModel,
    private val totalSize: kotlin.jvm.internal.Ref.LongRef,
    private val freeSize: kotlin.jvm.internal.Ref.LongRef,
    private val usedSize: kotlin.jvm.internal.Ref.LongRef
) : Consumer<StorageSDKVolume> {
    override fun accept(t: StorageSDKVolume) {
        // The refs are never reset here, so sums keep growing across subscriptions that share
        // them.
        totalSize.element += t.sizeTotal
        freeSize.element += t.sizeFree
        usedSize.element += t.sizeUsed
        owner.view?.showStorageSizes(totalSize.element, freeSize.element, usedSize.element)
    }
}
