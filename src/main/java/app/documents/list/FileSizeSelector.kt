/*
 * Sort key selector that returns the file size option of an entry's storage file, for ordering by
 * size.
 */
package app.documents.list

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileUtils

object FileSizeSelector : Function1<FileUtils.FileEntry, Comparable<*>?> {
    override fun invoke(entry: FileUtils.FileEntry): Comparable<*>? = entry.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
}
