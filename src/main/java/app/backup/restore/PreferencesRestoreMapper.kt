/*
 * Ignores its Unit input and opens the backed-up database at source, using the serial number from
 * the service's prefs and the application context.
 */
package app.backup.restore

import app.tote.files.DatabaseFiles
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.services.MetadataService
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class PreferencesRestoreMapper(val metadataService: MetadataService, private val source: StorageSDKFileSource) : Function<Unit, Single<AppDatabase>> {

    override fun apply(it: Unit) = DatabaseFiles.openDatabase(source, metadataService.prefsUtils.serialNumber, metadataService.applicationContext)

}
