/*
 * Rx completion action that reports the three storage sizes to the view; it reads the shared refs
 * only when run, so it sees whatever was accumulated into them before the stream completed.
 */
package app.analyze.storage

import com.selnobex.tote.ui.analyzespace.AnalyzeMvvmView
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class AnalyzeCompleteAction(private val viewModel: AnalyzeStorageViewModel,
                            private val totalSizeRef: Ref.LongRef,
                            private val usedSizeRef: Ref.LongRef,
                            private val freeSizeRef: Ref.LongRef) : Action {
    /**
     * The view takes free before used, which differs from this constructor's order; a null view
     * skips the call.
     */
    override fun run() {
        (viewModel.view as AnalyzeMvvmView?)?.showStorageSizes(
                totalSizeRef.element,
                freeSizeRef.element,
                usedSizeRef.element
        )
    }
}
