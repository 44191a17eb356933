package app.metadata.rx

import app.ext.readFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.exiv2jni.ParagonFileInfo
import com.evritia.exiv2jni.ParagonInputStream

/** Bridges storage sdk files to the Paragon input-stream callback interface. */
class ParagonFileInputStream(
        private val fileSource: StorageSDKFileSource,
        private val fileInfo: ParagonFileInfo
) : ParagonInputStream {
    override fun getName(): String = fileSource.name

    override fun length(): Long = fileInfo.size

    /**
     * This blocks the calling thread until the read finishes. count is narrowed to Int, so
     * requests must stay within Int range.
     */
    override fun readBlock(offset: Long, count: Long): ByteArray {
        val bytes = ByteArray(count.toInt())
        return readFile(fileSource, offset, count.toInt(), bytes, 0).blockingGet()
    }

    /**
     * This is like readBlock except that the buffer is dataOffset bytes longer and dataOffset is
     * passed to readFile instead of 0.
     */
    override fun readBlockDataOffset(dataOffset: Int, offset: Long, count: Long): ByteArray {
        val bytes = ByteArray(dataOffset + count.toInt())
        return readFile(fileSource, offset, count.toInt(), bytes, dataOffset).blockingGet()
    }
}
