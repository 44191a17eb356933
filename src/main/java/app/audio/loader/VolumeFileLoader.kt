/*
 * Opens the database stored on the named volume, initialises the given MediaIndex with it, and
 * emits that same index once initialisation has run.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class VolumeFileLoader(private val provider: LocalStorageDocumentProvider, private val volumeName: String) :
    Function<MediaIndex, Single<MediaIndex>> {

    override fun apply(fileManager: MediaIndex): Single<MediaIndex> {
        val path = "//$volumeName"
        val source = StorageSDKFileSource.storageSDKIOSource(path)

        // The serial number and context come from the provider's injected fields, so the provider
        // must be injected first. The init step runs before FileManagerProvider hands back the
        // index.
        return DatabaseFiles
            .openDatabase(source, provider.prefsUtils.serialNumber, provider.context)
            .map(DatabaseInitializer(fileManager))
            .map(FileManagerProvider(fileManager))
    }
}
