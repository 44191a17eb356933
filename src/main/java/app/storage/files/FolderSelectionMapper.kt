/*
 * Maps a target folder to a Single<Boolean>, returned as Any, that runs PasteConflictCheck with
 * the held sources and hidden flag.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class FolderSelectionMapper(
        val sources: List<StorageSDKFileSource>,
        val withHidden: Boolean
) : Function<StorageSDKFileSource, Any> {
    override fun apply(t: StorageSDKFileSource): Any {
        return Single.create(PasteConflictCheck(this, t))
    }


}
