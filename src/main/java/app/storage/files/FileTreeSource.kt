/*
 * Adapts the storage SDK's callback-based files_tree listing into a Single. Subscribing starts the
 * listing. While items arrive, the callback reports whether the subscriber is still active. The
 * final result becomes a success, a plain exception when the tree is missing, or a DeviceException
 * wrapping the SDK error.
 */
package app.storage.files

import app.ext.safeOnError
import app.ext.safeOnSuccess
import app.fileops.errors.DeviceException
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FileTreeSource(private val source: StorageSDKFileSource) : SingleOnSubscribe<StorageSDKFileTreeInfo> {
    class FileTreeCallback(val emitter: SingleEmitter<StorageSDKFileTreeInfo>) : FileManager.FilesTreeResult {
        override fun onNextItem(): Boolean {
            // Returns false once the subscriber has disposed, and true while it is still
            // listening.
            return !emitter.isDisposed
        }

        override fun onResult(error: StorageSDKError, tree: StorageSDKFileTreeInfo?) {
            if (error.isNoError()) {
                // Success requires both the tree and its trees field to be non-null; if either is
                // null, the Single fails with the message "null tree".
                if (tree?.trees != null) {
                    emitter.safeOnSuccess(tree)
                } else {
                    emitter.safeOnError(Exception("null tree"))
                }
            } else {
                emitter.safeOnError(DeviceException(error))
            }
        }
    }

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileTreeInfo>) {
        FileManager.files_tree(source, FileTreeCallback(emitter))
    }
}
