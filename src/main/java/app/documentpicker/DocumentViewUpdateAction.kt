/*
 * Reports three size totals to the presenter's view, reading the refs only when run executes, so
 * anything already added to them, for example by VolumeSizeAccumulator, is shown.
 */
package app.documentpicker

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref
import timber.log.Timber

class DocumentViewUpdateAction(private val presenter: OperationViewModel,
                               private val totalSizeRef: Ref.LongRef, private val freeSizeRef: Ref.LongRef, private val usedSizeRef: Ref.LongRef) : Action {
    override fun run() {
        try {
            val view = presenter.view
            if (view != null)
                view.updateProgress(totalSizeRef.element, freeSizeRef.element, usedSizeRef.element)
            else
                Timber.w("View not attached")
        } catch (e: Exception) {
            // A failure inside the view is logged and swallowed, so this Action never signals an
            // error.
            Timber.e(e)
        }
    }
}
