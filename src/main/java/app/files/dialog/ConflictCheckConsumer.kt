/*
 * Handles the list of name conflicts found for a move. An empty list starts the move at once, with
 * progress shown. Otherwise a two-button dialog offers replace or duplicate, and a dismiss
 * listener that shares the dialog's flag releases the staged files once it closes.
 */
package app.files.dialog

import unnamed.ConfirmDialogListener
import android.content.Context
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.storage.files.FileOperation
import com.selnobex.pearl.R
import com.selnobex.tote.utils.UiUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class ConflictCheckConsumer<T>(
    private val moveUseCase: MoveUseCase,
    private val operation: FileOperation,
    private val context: Context
) : Consumer<T> {
    override fun accept(t: T) {
        // The cast expects every emitted value to be a List; any other type throws
        // ClassCastException.
        if ((t as List<*>).isEmpty()) {
            operation.showProgress = true
            moveUseCase.execute(operation, context)
        } else {
            val title = context.getLocalizedString(R.string.action_required)
            val message = context.getLocalizedResources().getQuantityString(
                R.plurals.older_item_at_location,
                t.size,
                t.size
            )
            // One conflict gives the replace label, and two or more give replace all.
            val positiveText = if (t.size == 1) context.getLocalizedString(R.string.label_replace) else
                context.getLocalizedString(R.string.label_replace_all)
            val confirmFlag = Ref.BooleanRef()
            // The flag starts true, so any dismissal runs the commit listener's cleanup.
            confirmFlag.element = true
            UiUtils.showTwoButtonDialog(
                context,
                title, message, positiveText,
                ConfirmDialogListener(0, moveUseCase, operation, context, confirmFlag),
                context.getLocalizedString(R.string.action_duplicate),
                ConfirmDialogListener(1, moveUseCase, operation, context, confirmFlag),
                CommitOnDismissListener(moveUseCase, confirmFlag)
            )
        }
    }

}
