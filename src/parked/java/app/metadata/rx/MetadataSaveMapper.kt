package app.metadata.rx

import app.ext.ioToMainSingle
import app.ext.pathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.functions.Function

/**
 * Saves [metadata] under the path of [sourceFile] without its volume.
 */
class MetadataSaveMapper(
    private val repository: ToteMetadataRetriever,
    private val sourceFile: StorageSDKFileSource,
    private val metadata: UsbTypeMetadata
) : Function<Unit, Any> {
    override fun apply(it: Unit): Any {
        // The path without its volume is the storage key, the same key used by MetadataSaver and
        // AudioMetadataSaver.
        val path = sourceFile.pathWithoutVolume
        return repository.saveMetaSingle(path, metadata).ioToMainSingle()
    }
}
