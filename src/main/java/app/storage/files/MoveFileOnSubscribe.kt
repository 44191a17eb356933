/*
 * Observable source that moves a file to a sibling named fileName under the same parent folder
 * through FileManager.file_move. It emits exactly one FileOperationResult holding the SDK's
 * per-source error list, then completes. Unlike SingleFileMove, it passes error pairs through
 * unchanged, so subscribers must inspect the list themselves.
 */
package app.storage.files

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class MoveFileOnSubscribe(
        private val source: StorageSDKFileSource,
        private val fileName: String
) : ObservableOnSubscribe<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>>) {
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                // The target is built from source's parent, so the file stays in its folder under
                // the new name.
                FileManager.file_move(source, source.parent().children(fileName), false, object : FileManager.LongOperationResult {
                    override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                        setResult(null)
                        // The first field is null; only the result list is carried.
                        emitter.onNext(FileOperationResult(null, result))
                        emitter.onComplete()
                    }

                    override fun onProgress(increment: Long, total: Long): Boolean {
                        return true
                    }
                })
            }
        }.executeAsync()
    }
}
