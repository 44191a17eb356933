package app.metadata.rx

import com.selnobex.tote.dbinterface.UsbTypeMetadata
import io.reactivex.functions.Function
import storage.model.AudioTagInfo

/**
 * Stores the emitted tote path in [metadata], which must be an [AudioTagInfo].
 */
class ToteMetadataPathMapper(
    private val metadata: UsbTypeMetadata
) : Function<String, AudioTagInfo> {
    /**
     * Sets [totePath] on [metadata] and returns the same instance.
     */
    override fun apply(totePath: String): AudioTagInfo {
        // This throws ClassCastException when metadata is not an AudioTagInfo. The same instance
        // is changed and returned.
        val toneInfo = metadata as AudioTagInfo
        toneInfo.totePath = totePath
        return metadata as AudioTagInfo
    }
}
