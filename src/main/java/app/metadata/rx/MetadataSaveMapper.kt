/*
 * Turns a Unit emission into a save of the metadata held since construction; apply ignores its
 * input, removes the volume from the source path, and returns the repository's save Single through
 * ioToMainSingle.
 */
package app.metadata.rx

import app.ext.ioToMainSingle
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Saves [metadata] under the path of [sourceFile] without its volume.
 */
class MetadataSaveMapper(
    private val repository: ToteMetadataRetriever,
    private val sourceFile: StorageSDKFileSource,
    private val metadata: UsbTypeMetadata
) : Function<Unit, Single<Boolean>> {
    override fun apply(it: Unit): Single<Boolean> {
        val path = sourceFile.getPathWithoutVolume()
        // Nothing is subscribed here; the caller's chain runs the save.
        return repository.saveMetaSingle(path, metadata).ioToMainSingle()
    }
}
