/*
 * Rx function that opens the database of a named volume for a given MediaIndex.
 * DatabaseFiles.openDatabase opens the volume at "//" plus the volume name with the stored serial
 * number, DatabaseApplier initialises the index with the opened database, and RepositoryProvider
 * swaps the resulting Unit for that index. The returned Single therefore emits the index only
 * after it has been initialised.
 */
package app.audio.loader

import app.sync.folders.MediaIndex
import app.tote.files.DatabaseFiles
import io.reactivex.Single
import com.galmefen.storage_sdk.StorageSDKFileSource

class VolumeOpener(
    private val audioLoader: AudioLoader,
    private val volumeName: String
) :  io.reactivex.functions.Function<Any, Single<MediaIndex>>
{
    override fun apply(toteFileManager: Any): Single<MediaIndex> {
        toteFileManager as MediaIndex
        return DatabaseFiles
            .openDatabase(
                StorageSDKFileSource.storageSDKIOSource("//".plus(volumeName)),
                audioLoader.prefsUtils.serialNumber,
                audioLoader.context)
            .map(DatabaseApplier<Any, Any>(toteFileManager))
            .map(RepositoryProvider<Any, Any>(toteFileManager))
    }

}
