/*
 * Binds a fixed list of sources and the recursive flag, so each destination emitted upstream maps
 * to copyFiles of that list into it, returning its observable of results.
 */
package app.files.folder

import android.util.Pair
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.functions.Function

class CopyFilesFlatMap(private val list: List<StorageSDKFileSource>, private val recursive: Boolean) : Function<StorageSDKFileSource, Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>>> {

    override fun apply(t: StorageSDKFileSource) = copyFiles(list, t, recursive)

}
