package app.cache

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide cache key identified by a file path and a timestamp
 */
class StorageCacheKey(
    private val filePath: String,
    private val lastModified: Long
) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // All 8 bytes of lastModified are included, big-endian; for example, 1000 (0x3E8)
        // contributes the bytes 00 00 00 00 00 00 03 E8.
        filePath.toByteArray(Charsets.UTF_8).plus(ByteBuffer.allocate(8).putLong(lastModified).array()).let {
            messageDigest.update(it)
        }
    }

    /**
     * Equality needs an identical path and the full timestamp, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is StorageCacheKey) return false
        return filePath == other.filePath && lastModified == other.lastModified
    }

    override fun hashCode(): Int {
        return filePath.hashCode() xor lastModified.hashCode()
    }
}
