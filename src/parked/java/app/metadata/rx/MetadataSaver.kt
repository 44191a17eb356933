package app.metadata.rx

import app.ext.ioToMainSingle
import app.ext.pathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.functions.Function

/**
 * Saves generic [UsbTypeMetadata] under the path of [filePath] without its volume.
 */
class MetadataSaver(
    private val repository: ToteMetadataRetriever,
    private val filePath: StorageSDKFileSource
) : Function<UsbTypeMetadata, Any> {
    override fun apply(metadata: UsbTypeMetadata): Any {
        // The volume-less path is the key, matching MetadataSaveMapper and AudioMetadataSaver.
        val filePathWithoutVolume = filePath.pathWithoutVolume
        return repository.saveMetaSingle(filePathWithoutVolume, metadata).ioToMainSingle()
    }
}
