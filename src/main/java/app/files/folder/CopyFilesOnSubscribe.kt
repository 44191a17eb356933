package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Copies passed [selectedFiles] and emits [destinationDir].
 *
 * @property move True if operation is move, false for copy.
 * @property selectedFiles The files to copy.
 * @property destinationDir The folder to copy the files into.
 * @property listenerFactory Creates the listener for the operation.
 */
class CopyFilesOnSubscribe(
        private val move: Boolean,
        private val selectedFiles: List<StorageSDKFileSource>,
        private val destinationDir: StorageSDKFileSource,
        private val listenerFactory: (SingleEmitter<StorageSDKFileSource>) -> FileOperationListener) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {

        // Each subscription starts a new async task with its own listener built from this emitter,
        // so subscribing twice runs the operation twice. The task's result reaches the emitter
        // only through that listener.
        if (move) MoveFilesWithProgressTask(destinationDir, selectedFiles, listenerFactory(emitter), true).executeAsync()
        else BatchCopyTask(destinationDir, listenerFactory(emitter), selectedFiles, true).executeAsync()
    }
}
