/*
 * Handles a delete result for one source. For each pair without an error it removes the
 * constructor's source path, not the pair's own path, from the stored hard-disk partials, and it
 * logs each failed pair. A null data list does nothing.
 */
package app.storage.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function
import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import timber.log.Timber

class PartialFileCleaner (
    private val owner: DeleteQueue,
    private val fileSource: StorageSDKFileSource) :

    Function<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>, Unit> {

    override fun apply(t: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>) {
        t.data?.forEach { result ->
            if (result.second.isNoError)
                owner.prefsUtils.removeHardDiskPartials(listOf(fileSource.path))
            else
                Timber.e("Failed to delete: ${result.first.path}  ${result.second}")
        }
    }
}
