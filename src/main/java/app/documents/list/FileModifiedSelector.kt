/*
 * Sort key selector that returns the modification time option of an entry's storage file, for
 * ordering by date.
 */
package app.documents.list

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileUtils

object FileModifiedSelector : Function1<FileUtils.FileEntry, Comparable<*>?> {
    override fun invoke(entry: FileUtils.FileEntry): Comparable<*>? = entry.file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
}
