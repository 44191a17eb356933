package app.rallenex

import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class RenameDatabaseFunction(
    val presenter: RalleNexPresenter,
    val volumeDir: StorageSDKFileSource,
) :
    Function<Boolean, Any> {

    override fun apply(
        t: Boolean
    ): Any {
        // Copies the database to a hidden location for volumeDir; t is ignored and copy errors
        // become true.
        return DatabaseFiles.copyToHiddenDestination(
            volumeDir,
            presenter.prefsUtils.serialNumber,
            presenter.context
        ).x(h0.a.p.a.b)
            .r(ErrorToTrueFunction)
    }
}
