package app.sync.folders

import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.functions.Action

/**
 * Delegates completion to FoldersTreeService.onAllVolumesProcessed for this service.
 */
class TreeServiceStopAction(val service: FoldersTreeService) : Action {
    override fun run() {
        service.onAllVolumesProcessed()
    }
}
