package app.restore

import io.reactivex.functions.Function

/**
 * Creates a triple of the entries, the deviceId and the backup folder of the configuration.
 */
class DeviceEntryPairMapper(private val entriesFetcher: EntriesFetcher,
                                    private val entries: HashMap<String, String>) : Function<String, Any> {

    /**
     * The element order must match the destructuring in EntriesLoadConsumer: entries, device id,
     * backup folder.
     */
    override fun apply(deviceId: String): Any {
        return Triple(
                entries,
                deviceId,
                entriesFetcher.backupConfiguration.backupFolder
        )
    }
}
