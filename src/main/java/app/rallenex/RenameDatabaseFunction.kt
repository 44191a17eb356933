/*
 * Runs after the on-disk rename and copies the volume's database to a hidden destination through
 * DatabaseFiles on the io scheduler. The incoming flag is ignored, and a failed copy is turned
 * into true so the chain goes on.
 */
package app.rallenex

import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RenameDatabaseFunction(
    val presenter: RalleNexPresenter,
    val volumeDir: StorageSDKFileSource,
) :
    Function<Boolean, Single<Boolean>> {

    override fun apply(
        t: Boolean
    ): Single<Boolean> {
        return DatabaseFiles.copyToHiddenDestination(
            volumeDir,
            presenter.prefsUtils.serialNumber,
            presenter.context
        ).subscribeOn(Schedulers.io())
            .onErrorReturn(ErrorToTrueFunction)
    }
}
