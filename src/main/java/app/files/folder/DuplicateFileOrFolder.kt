package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.FileOperationUtility.UpdateCallback
import app.ext.createFileInFolder
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Duplicate a file or folder.
 *
 * @property sourceFileSource The source file metadata where the source file resides.
 * @property destinationFolder The destination to save the file to.
 * @property listener Informed of the copy status of an operation.
 * @property callback Notified of the created destination.
 */
class DuplicateFileOrFolder(private val sourceFileSource: StorageSDKFileSource,
                            private val destinationFolder: StorageSDKFileSource,
                            val listener: FileOperationListener,
                            val replace: Boolean,
                            val callback: UpdateCallback?) :
        Function<StorageSDKFile, SingleSource<StorageSDKFileSource>> {

    /**
     * t only decides which branch runs; both branches take the name from sourceFileSource.
     */
    override fun apply(t: StorageSDKFile): SingleSource<StorageSDKFileSource> {

        // For files, the source reaches runFileOperation only after the copy succeeds, and only
        // when replace is set.
        return if (t.isDirectory) {
            // Folder steps run in order: free name, create, list source, copy contents; an error
            // in any step skips the rest.
            val sourceFolderName = sourceFileSource.name

            //Find a free name in the destination, create the folder there and copy the contents into it.
            destinationFolder.createFileInFolder(sourceFolderName, isDirectory = true)
                    .flatMap(ChildrenOfName(destinationFolder))
                    .flatMap(ListAfterCreate(sourceFileSource))
                    .flatMap(DuplicateFolderCopy(callback, sourceFileSource, listener, replace))
        } else {
            //Get the source file name.
            val sourceFileName = sourceFileSource.name

            //Find a free name for the file in the destination.
            val singleCreateFile = destinationFolder.createFileInFolder(sourceFileName, isDirectory = false)

            //Get the the source and the created file destination and copy the file.
            singleCreateFile
                    .map(NewNamedFile(destinationFolder))
                    .flatMap(CopyFileToDestination(sourceFileSource, listener, callback))
                    .doOnSuccess(RefreshConsumer(replace, sourceFileSource))
        }
    }
}
