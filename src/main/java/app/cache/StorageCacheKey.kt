package app.cache

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * Glide cache key identified by a file path and a timestamp
 */
class StorageCacheKey(
    private val filePath: String,
    private val lastModified: Long
) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // toByte keeps only the lowest 8 bits of lastModified; for example, 1000 (0x3E8)
        // contributes the byte 0xE8.
        filePath.toByteArray(Charsets.UTF_8).plus(lastModified.toByte()).let {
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
