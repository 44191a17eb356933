/*
 * Runs when a folder walk finishes. It writes the final size, file and folder counts to
 * FileInfoActivity and caches them under the source, then hides the thumbnail progress.
 */
package app.fileinfo

import app.ext.formatFileSize
import app.ext.getLocalizedResources
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class TotalsCacheAction(val activity: FileInfoActivity,
                                 val totalSize: AtomicLong,
                                 val fileCount: AtomicInteger,
                                 val folderCount: AtomicInteger,
                                 val source: StorageSDKFileSource
) : Action {

    override fun run() {
        activity.setInfoText("TotalSize", formatFileSize(totalSize.get(), activity.getLocalizedResources()))
        activity.setInfoText("TotalFiles", fileCount.get().toString())
        activity.setInfoText("TotalFolders", folderCount.get().toString())
        // The totals are stored in FileInfoActivity.folderStats, keyed by source, as a
        // FolderSizeCache built from the current counter values.
        FileInfoActivity.folderStats.put(source, FolderSizeCache(totalSize.get(), fileCount.get(), folderCount.get()))
        // The progress is hidden only after the totals and the cache entry are written.
        activity.showThumbnailProgress(false)

    }
}
