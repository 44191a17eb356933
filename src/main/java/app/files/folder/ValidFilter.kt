/*
 * Passes a FileOperationResult only when its data is non-null and non-empty. If CreateFolderStep
 * and CompleteStep follow, neither can fail on null or empty data.
 */
package app.files.folder

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Predicate

object ValidFilter : Predicate<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    override fun test(t: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>) = t.data != null && t.data!!.isNotEmpty()
}
