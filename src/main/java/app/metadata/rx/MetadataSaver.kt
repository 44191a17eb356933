/*
 * Saves each metadata object emitted upstream, keyed by the source file's path without its volume,
 * so unlike a fixed-metadata saver the stored object can differ on every call.
 */
package app.metadata.rx

import app.ext.ioToMainSingle
import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Saves generic [UsbTypeMetadata] under the path of [filePath] without its volume.
 */
class MetadataSaver(
    private val repository: ToteMetadataRetriever,
    private val filePath: StorageSDKFileSource
) : Function<UsbTypeMetadata, Single<Boolean>> {
    override fun apply(metadata: UsbTypeMetadata): Single<Boolean> {
        val filePathWithoutVolume = filePath.getPathWithoutVolume()
        // The key is fixed at construction, so every emission is saved under the same path.
        return repository.saveMetaSingle(filePathWithoutVolume, metadata).ioToMainSingle()
    }
}
