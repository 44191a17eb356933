/*
 * Closes the search screen after a finished file operation, setting a result code specific to that
 * operation.
 */
package app.search

import androidx.lifecycle.Observer
import com.selnobex.tote.ui.search.SearchActivity
import com.selnobex.tote.utils.file.OperationType

internal class OperationResultObserver(private val activity: SearchActivity) :
    Observer<OperationType> {
    override fun onChanged(operationType: OperationType?) {
        // Only these four operations are handled; any other value, including null, throws
        // IllegalArgumentException.
        when (operationType) {
            OperationType.COPY -> {
                activity.setResult(126867)
                activity.finishSearch()
            }
            OperationType.MOVE -> {
                activity.setResult(126868)
                activity.finishSearch()
            }
            OperationType.SHARE -> {
                activity.setResult(126869)
                activity.finishSearch()
            }
            OperationType.DELETE -> {
                activity.setResult(126870)
                activity.finishSearch()
            }
            else -> throw IllegalArgumentException("OperationType $operationType not supported")
        }
    }
}
