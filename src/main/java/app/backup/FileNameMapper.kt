/*
 * Maps a storage file source to its name property; shared as INSTANCE.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class FileNameMapper : Function<StorageSDKFileSource, String> {

    @Throws(Exception::class)
    override fun apply(t: StorageSDKFileSource): String {
        t as StorageSDKFileSource
        return t.name
    }

    companion object {
        val INSTANCE = FileNameMapper()
    }
}
