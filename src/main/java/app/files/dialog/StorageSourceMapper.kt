/*
 * Maps a storage source to its file info through getFileInfo; input of any other type fails the
 * cast.
 */
package app.files.dialog

import app.ext.getFileInfo
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

object StorageSourceMapper : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return getFileInfo(t as StorageSDKFileSource)
    }
}
