package app.files.folder

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import app.ext.runFileOperation
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter

/**
 * Listens for the copy/move operation to complete and emits the destination
 * unless the wrapped listener asked to stop.
 *
 * @property factory stores the operation type and destination
 * @property emitter Receives the destination on success.
 */
class CopyListener(private val factory: ListenerFactory, private val emitter: SingleEmitter<StorageSDKFileSource>) : FileOperationListener {

    /**
     * Last answer from the wrapped listener; it starts true, so a result with no progress calls
     * still emits.
     */
    private var keepGoing = true

    override fun onProgress(progress: Long, filesCount: Long): Boolean {
        // Returning the wrapped listener's answer lets it stop the task, and recording it decides
        // what onResult does.
        keepGoing = factory.listener.onProgress(progress, filesCount)
        return keepGoing
    }

    override fun onFileProcessing(filePath: String) {
        //Not needed to receive the file path.
    }

    override fun onResult(
            sourceFiles: List<StorageSDKFileSource>,
            processedFiles: List<StorageSDKFileSource>?,
            skipFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
            source: StorageSDKFileSource?,
            exception: Exception?) {

        // Overwrite also runs a file operation on the parent of the first source file; sourceFiles
        // must not be empty, since first() throws on an empty list.
        if (factory.overwrite) {
            runFileOperation(listOf(sourceFiles.first().parent()), null)
        }

        if (keepGoing) {
            //Not stopped: emit the destination downstream, or the failure if the task failed.
            if (exception != null) {
                emitter.tryOnError(exception)
            } else {
                emitter.safeOnSuccess(factory.destination)
            }
        } else {
            //Stopped by the listener: hand the result to it directly.
            factory.listener.onResult(sourceFiles, processedFiles, skipFiles, source)
        }
    }

    override fun onPartialResult(sourceFiles: List<StorageSDKFileSource>,
                                 skipFiles: List<Pair<StorageSDKFileSource, StorageSDKError>>,
                                 source: StorageSDKFileSource?,
                                 exception: Exception?) {

        super.onPartialResult(sourceFiles, skipFiles, source, exception)
    }
}
