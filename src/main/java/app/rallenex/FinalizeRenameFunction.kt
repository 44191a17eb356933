/*
 * Last step of a rename. It ignores the incoming flag, sets the volume directory's status to 2,
 * then tells the update queue to process its next item.
 */
package app.rallenex

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class FinalizeRenameFunction(
    val presenter: RalleNexPresenter,
    val volumeDir: StorageSDKFileSource,
) :
    Function<Boolean, Unit> {

    override fun apply(
        t: Boolean
    ) {
        presenter.databaseStatus.setVolumeStatus(
            volumeDir.name,
            2
        )
        presenter.dbUpdateOperationQueue.processNext()
    }
}
