/*
 * Last step of the SD-card restore: it takes the target folder paired with the listed backup files
 * and asks the restore service to restore them into the target's child named after the category
 * folder. The parent chain reaches RestoreFolderFunction for the service and SdCardRestoreAction
 * for the folder name and content type.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import io.reactivex.Single
import io.reactivex.functions.Function

class RestoreFilesMapper(private val parent: SdCardBackupCheckMapper) : Function<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>, Single<Boolean>> {

    override fun apply(it: Pair<StorageSDKFileSource, List<StorageSDKFileSource>>): Single<Boolean> {
        val (destinationFolder, listOfFilesToRestore) = it
        with(parent.parent.parent) {
            val files = listOfFilesToRestore.toList()
            val folder = destinationFolder.children(parent.parent.sourceFolder)
            return restoreService.restoreCategory(files, folder, parent.parent.contentType)
        }
    }
}
