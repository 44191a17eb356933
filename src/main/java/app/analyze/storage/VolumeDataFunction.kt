/*
 * Opens one named volume's database: it ignores its Unit input, builds a storage-SDK source for
 * the volume and returns the Single from DatabaseFiles.openDatabase using the saved serial number
 * and context.
 */
package app.analyze.storage

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import app.tote.files.DatabaseFiles
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class VolumeDataFunction(private val viewModel: AnalyzeStorageViewModel,
                         private val volumeName: String) : Function<Unit, SingleSource<AppDatabase>> {

    override fun apply(any: Unit): SingleSource<AppDatabase> {
        // The name is prefixed with two slashes, so "sd1" gives "//sd1".
        val sourceURI = StorageSDKFileSource.storageSDKIOSource("//$volumeName")
        return DatabaseFiles.openDatabase(sourceURI, viewModel.prefsUtils.serialNumber, viewModel.context)
    }
}
