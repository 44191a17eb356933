/*
 * Shows the total, free and used sizes held in the given LongRefs on the attached view, logging a
 * warning when none is attached.
 */
package app.browse

import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.functions.Action
import timber.log.Timber

class VolumeSizeAction(
    private val owner: HomeViewModel,
    private val totalSize: kotlin.jvm.internal.Ref.LongRef,
    private val freeSize: kotlin.jvm.internal.Ref.LongRef,
    private val usedSize: kotlin.jvm.internal.Ref.LongRef
) : Action {
    override fun run() {
        try {
            owner.view?.showStorageSizes(totalSize.element, freeSize.element, usedSize.element)
                ?: Timber.w("View not attached")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
