/*
 * Deletes one file as a Single that waits for the delete observable's last result, which fails if
 * none arrives, and maps it to true.
 */
package app.backup.restore

import app.files.folder.DeleteFilesObservable
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Observable
import io.reactivex.Single

object DeleteFileFunction : (StorageSDKFileSource) -> Single<Boolean> {

    override fun invoke(fileToDelete: StorageSDKFileSource): Single<Boolean> {
        val list = listOf(fileToDelete)
        return Observable.create(DeleteFilesObservable(list))
              .lastOrError()
              .map(TrueResultMapper)
    }
}
