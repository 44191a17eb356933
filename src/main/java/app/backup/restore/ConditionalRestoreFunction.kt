/*
 * Maps a Boolean flag to a Single: when true it runs action on restoreFolder's child named
 * targetFileName; when false it emits true without touching storage.
 */
package app.backup.restore

import app.ext.toSingle
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class ConditionalRestoreFunction(
      private val action: (StorageSDKFileSource) -> Single<Boolean>,
      private val restoreFolder: StorageSDKFileSource,
      private val targetFileName: String
) : Function<Boolean, Single<Boolean>> {

    override fun apply(it: Boolean): Single<Boolean> {
        return if (it) {
            val source = restoreFolder.children(targetFileName)
            action.invoke(source)
        } else true.toSingle()
    }
}
