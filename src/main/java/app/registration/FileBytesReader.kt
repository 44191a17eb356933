/*
 * Fills the given byte array from the start of a storage file, blocking until the read finishes.
 */
package app.registration

import app.ext.readFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

internal class FileBytesReader(private val source: StorageSDKFileSource) : Function<ByteArray, ByteArray> {
    override fun apply(bytes: ByteArray): ByteArray {
        return readFile(source, 0L, bytes.size, bytes, 0).blockingGet()
    }
}
