/*
 * Lists the backup files under source/sdCardFolder/<category folder> and pairs them with the
 * incoming file source, the restore target, for RestoreFilesMapper. RestoreFolderFunction supplies
 * the fields, and SdCardRestoreAction supplies the category name through the parent chain.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class RestoreFromSdCardMapper(private val parent: SdCardBackupCheckMapper) : Function<StorageSDKFileSource, SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>>> {

    override fun apply(it: StorageSDKFileSource): SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>> {
        return with(parent.parent.parent) {
            val sourceFolder = source.children(sdCardFolder).children(parent.parent.sourceFolder)
            restoreService.listFolderFiles(sourceFolder).map(SourceFilesMapper(it))
        }
    }

}
