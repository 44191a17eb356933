package app.documents.list

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileUtils

/**
 * Sort key: the modification-time option the storage file reports, as returned.
 */
object FileModifiedSelector : kotlin.jvm.functions.Function1<FileUtils.FileEntry, Any?> {
    override fun invoke(p1: FileUtils.FileEntry): Any? = p1.file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
}
