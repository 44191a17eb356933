/*
 * Last step of saveAlbumArt: ignores its input and returns the volume-relative path of renamedName
 * inside the working directory, which saveAlbumArt then emits.
 */
package app.metadata.rx

import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class RenamedSourceMapper(val toteWorkingDirectory: StorageSDKFileSource, val renamedName: String): Function<Any, String> {
    @Throws(Exception::class)
    override fun apply(value: Any): String {
        val renamedSource = toteWorkingDirectory.children(renamedName)
        return renamedSource.getPathWithoutVolume()
    }
}
