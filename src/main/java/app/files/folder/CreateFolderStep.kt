/*
 * Unwraps the data list from a FileOperationResult. The !! throws NullPointerException on null
 * data, so NonNullFilter or ValidFilter placed before this step keeps null data from reaching it.
 */
package app.files.folder

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

object CreateFolderStep : Function<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>, List<Pair<StorageSDKFileSource, StorageSDKError>>> {
    override fun apply(t: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>): List<Pair<StorageSDKFileSource, StorageSDKError>> {
        return t.data!!
    }
}
