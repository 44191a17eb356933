/*
 * When the first phase completes, logs the pending volume stack and passes the whole stack to the
 * folders-tree service for volume processing.
 */
package app.sync.folders

import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.functions.Action
import java.util.Stack
import timber.log.Timber

class FirstPhaseDoneAction(
    private val service: FoldersTreeService,
    private val pending: Stack<Pair<String, Boolean>>,
) : Action {
    override fun run() {
        val msg = "Processed first phase: ${pending.toList()}"
        Timber.d(msg)
        service.processVolumes(pending)
    }
}
