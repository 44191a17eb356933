package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.FileOperationUtility.UpdateCallback
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * @property sourceFileSource Source path to copy.
 * @property listener Informed of errors or success during a copy operation.
 * @property callback Informed of the new file destination.
 */
class CopyFileToDestination(private val sourceFileSource: StorageSDKFileSource,
                            private val listener: FileOperationListener,
                            private val callback: UpdateCallback?) : Function<StorageSDKFileSource, SingleSource<StorageSDKFileSource>> {

    /**
     * The callback hears of the destination before the copy begins, even if the copy later fails.
     */
    override fun apply(destinationFile: StorageSDKFileSource): SingleSource<StorageSDKFileSource> {

        //Notify the callback of the destination file.
        callback?.onFileProcessed(destinationFile)

        // Every status item goes to the listener as it arrives; toList waits for the copy stream
        // to complete, so the destination is emitted once, after the whole copy.
        return FileOperationUtility
                .copyFiles(listOf(sourceFileSource), destinationFile, true, true)
                .doOnNext(FileOperationStatusConsumer(listener))
                .toList()
                .map(DestinationPassthrough(destinationFile))
    }
}
