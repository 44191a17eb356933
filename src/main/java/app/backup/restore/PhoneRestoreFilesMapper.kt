/*
 * Turns each (destination folder, listed files) pair into the restore of one category, using the
 * restore service held by folderParams.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class PhoneRestoreFilesMapper(val folderParams: CreateRestoreFolderTask): Function<Pair<StorageSDKFileSource, List<StorageSDKFileSource>>, SingleSource<Boolean>> {
    /**
     * first is the destination folder and second the files listed for restore. contentType tells
     * restoreCategory which category this is.
     */
    override fun apply(it: Pair<StorageSDKFileSource, List<StorageSDKFileSource>>): SingleSource<Boolean> {
        val restoreService = folderParams.restoreParams.restoreService
        // Files are restored into destination/phoneFolder/sourceFolder. The listing is copied into
        // a new mutable list, so the emitted list itself is not changed.
        return restoreService.restoreCategory(
            it.second.toMutableList(),
            it.first.children(folderParams.sourceFolder),
            folderParams.contentType)
    }
}
