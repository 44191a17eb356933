/*
 * Maps a list of source-and-size pairs to an Observable that deletes them through
 * DeleteFilesEmitter, using repository.callback as the DocumentFile directory. A null callback
 * throws as soon as apply runs.
 */
package app.fileoperation

import app.storage.files.FileOperation
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.Observable
import io.reactivex.functions.Function

class DeleteFilesFunction(private val repository: FileOperation) : Function<List<Pair<StorageSDKFileSource, Long>>, Observable<FileOperationStatus>> {

    override fun apply(files: List<Pair<StorageSDKFileSource, Long>>): Observable<FileOperationStatus> {
        val sdCardFile = repository.callback!!
            return Observable.create(DeleteFilesEmitter(files.toMutableList(), sdCardFile))
    }
}
