/*
 * Rx step that ignores its Unit input. It opens the database for the source, using the stored
 * serial number and the view model's context.
 */
package app.fileinfo

import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import io.reactivex.Single
import io.reactivex.functions.Function

internal class FolderTotalsFunction(val presenter: FileInfoViewModel, val source: StorageSDKFileSource) : Function<Unit, Single<AppDatabase>> {
    override fun apply(unit: Unit): Single<AppDatabase> {
        return DatabaseFiles.openDatabase(source, presenter.prefsUtils.serialNumber, presenter.context)
    }

}
