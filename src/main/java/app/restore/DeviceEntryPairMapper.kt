package app.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Creates a triple of the entries, the deviceId and the backup folder of the configuration.
 */
class DeviceEntryPairMapper(private val entriesFetcher: EntriesFetcher,
                                    private val entries: HashMap<String, String>) : Function<String, Triple<HashMap<String, String>, String, StorageSDKFileSource>> {

    /**
     * The element order must match the destructuring in EntriesLoadConsumer: entries, device id,
     * backup folder.
     */
    override fun apply(deviceId: String): Triple<HashMap<String, String>, String, StorageSDKFileSource> {
        return Triple(
                entries,
                deviceId,
                entriesFetcher.backupConfiguration.backupFolder
        )
    }
}
