/*
 * Showcase dismiss listener that re-shows a copy/move hint when its presenter flags it.
 */
package app.browse

import com.selnobex.tote.utils.file.OperationType
import me.toptas.fancyshowcase.listener.DismissListener

class OperationDismissListener(
        private val dispatcher: CopyMoveHintPresenter,
        private val operationType: OperationType?) : DismissListener {
    override fun onDismiss(s: String?) {
        // The flag is cleared before re-showing at offset zero; operationType must be non-null
        // then.
        if(dispatcher.shown) {
            dispatcher.shown = false
            dispatcher.showHint(offset = 0, operationType = operationType!!)
        }
    }

    override fun onSkipped(s: String?) {

    }
}
