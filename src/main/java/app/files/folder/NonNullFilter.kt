/*
 * Lets a FileOperationResult through only when its data is non-null, which keeps the data!! in
 * CreateFolderStep from throwing; empty lists still pass.
 */
package app.files.folder

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Predicate

object NonNullFilter : Predicate<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    override fun test(t: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>) = t.data != null
}
