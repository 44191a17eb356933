package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import app.ext.runFileOperation
import io.reactivex.functions.Consumer

/**
 * @property move True if a move operation, false for copy.
 * @property sourceFile The source file to move.
 */
class RefreshConsumer(private val move: Boolean, private val sourceFile: StorageSDKFileSource) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        // For a copy nothing runs; for a move the source goes to runFileOperation after the copy
        // succeeded.
        if (move) {
            runFileOperation(listOf(sourceFile), null)
        }
    }
}
