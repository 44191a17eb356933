/*
 * Second step of saveAlbumArt: renames the thumbnail file in place to renamedName through
 * renameFile, ignoring the previous step's value.
 */
package app.metadata.rx

import android.util.Pair
import app.ext.ioToMainSingle
import app.ext.renameFile
import app.storage.files.FileOperationResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

class RenameMapper(private val source: StorageSDKFileSource, val renamedName: String): Function<Any, Single<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>>> {
    @Throws(Exception::class)
    override fun apply(value: Any): Single<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
        // singleOrError fails if renameFile emits no item or more than one; Pair here is
        // android.util.Pair.
        val renamedSource = renameFile(source, renamedName).singleOrError()
        return renamedSource.ioToMainSingle()
    }
}
