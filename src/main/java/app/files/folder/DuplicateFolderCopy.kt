package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.FileOperationUtility.UpdateCallback
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * @property callback Notified of the duplicated folder.
 * @property sourceFolder The metadata for the source of the folder.
 * @property listener Notified of errors and completion.
 */
class DuplicateFolderCopy(private val callback: UpdateCallback?, private val sourceFolder: StorageSDKFileSource,
                          private val listener: FileOperationListener,
                          private val replace: Boolean) : Function<Pair<StorageSDKFileSource, List<StorageSDKFile>>, SingleSource<StorageSDKFileSource>> {

    override fun apply(pair: Pair<StorageSDKFileSource, List<StorageSDKFile>>): SingleSource<StorageSDKFileSource> {

        val duplicateFolder = pair.first
        val listOfFilesInSource = pair.second

        //Notify the callback of the duplicated folder.
        callback?.onFileProcessed(duplicateFolder)

        // An empty source folder needs no copy task, so the new folder is emitted at once.
        val operation = if (listOfFilesInSource.isEmpty()) {
            Single.just(duplicateFolder)
        } else {

            // Entries are resolved by name against the source folder, so each one must name a
            // direct child of it.
            val selectedFiles = listOfFilesInSource.map { sourceFolder.children(it.name) }
            // replace is passed both as the overwrite flag here and as the move flag below.
            val factory = ListenerFactory(listener, replace, duplicateFolder)

            //Copy the folder contents into the duplicate folder.
            Single.create(CopyFilesOnSubscribe(replace, selectedFiles, duplicateFolder, factory))
        }
        return operation
    }
}
