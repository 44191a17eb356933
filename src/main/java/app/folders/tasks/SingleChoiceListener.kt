package app.folders.tasks

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * @property selectionHolder - Input. Intermediate property used to store selection state.
 */
class SingleChoiceListener(private val selectionHolder: Ref.IntRef) :
    DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, index: Int) {
        selectionHolder.element = index
    }
}
