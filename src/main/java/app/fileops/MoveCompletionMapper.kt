/*
 * Receives the parent's entries other than the moved files and picks what the shared
 * MoveFilesFunction callback gets. It passes the parent itself when nothing else is left, and the
 * moved files otherwise. It then emits true once the callback has returned.
 */
package app.fileops

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MoveCompletionMapper(
        private val moveFiles: MoveFilesFunction,
        private val parent: StorageSDKFileSource,
        private val movedFiles: List<StorageSDKFileSource>
) :
        Function<List<StorageSDKFileSource>, Single<Boolean>> {


    override fun apply(filesOtherThnMovedFilesInParent: List<StorageSDKFileSource>): Single<Boolean> {
        if (filesOtherThnMovedFilesInParent.isEmpty()) {
            moveFiles.callback(listOf(parent)) // nothing else is left in the parent, so the parent itself is handed over
        } else {
            moveFiles.callback(movedFiles)
        }
        return Single.just(true)
    }

}
