/*
 * Maps a storage file to its size as an Int; sizes above Int.MAX_VALUE wrap.
 */
package app.registration

import app.ext.getFileSize
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

internal object FileSizeMapper : Function<StorageSDKFile, Int> {
    override fun apply(file: StorageSDKFile): Int {
        return file.getFileSize().toInt()
    }
}
