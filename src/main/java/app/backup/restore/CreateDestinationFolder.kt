package app.backup.restore

import app.ext.isFileExist
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Takes the created destination folder, lists the matching source files and pairs them with that
 * folder.
 */
class CreateDestinationFolder(val folderParams: CreateRestoreFolderTask): Function<StorageSDKFileSource, SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>>> {
    override fun apply(destinationFolder: StorageSDKFileSource): SingleSource<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>> {
        val restoreParams = folderParams.restoreParams
        val restoreService = restoreParams.restoreService
        // The source path is source/phoneFolder/sourceFolder. This mirrors the destination path
        // built in CreateRestoreFolderTask and PhoneRestoreFilesMapper.
        val sourceFile = restoreParams
                .source
                .children(restoreParams.phoneFolder)
                .children(folderParams.sourceFolder)
        // A category the backup doesn't hold (no such folder) has nothing to restore.
        return isFileExist(sourceFile)
                .flatMap { exists -> if (exists) restoreService.listFolderFiles(sourceFile) else Single.just(emptyList<StorageSDKFileSource>()) }
                .map(PairWithFileList(destinationFolder))
    }
}
