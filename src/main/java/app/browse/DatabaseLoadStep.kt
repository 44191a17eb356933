/*
 * Opens the database for the source's volume directory, passing the serial number from the view
 * model's prefs and its context. It ignores its Unit input and is the first step of
 * AudioLoadStep's chain.
 */
package app.browse

import app.ext.getVolumeDirForPath
import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.Single
import io.reactivex.functions.Function

class DatabaseLoadStep(
    private val viewModel: HomeViewModel,
    private val source: StorageSDKFileSource
) : Function<Unit, Single<AppDatabase>> {
    override fun apply(unit: Unit): Single<AppDatabase> {
        return DatabaseFiles.openDatabase(
            source.getVolumeDirForPath(),
            viewModel.prefsUtils.serialNumber, viewModel.context
        )
    }
}
