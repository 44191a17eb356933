/*
 * Called for each entry of a folder walk. It refreshes the size, file and folder rows from the
 * shared counters, which FolderSizeCounter fills, while no cached stats were given.
 */
package app.fileinfo

import app.ext.formatFileSize
import app.ext.getLocalizedResources
import app.storage.files.FileWithSource
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class TotalsReporter(val activity: FileInfoActivity,
                                 val stats: FolderSizeCache?,
                                 val totalSize: AtomicLong,
                                 val fileCount: AtomicInteger,
                                 val folderCount: AtomicInteger
): Consumer<FileWithSource> {

    override fun accept(t: FileWithSource?) {
        // The emitted entry itself is not read. When a FolderSizeCache was given, the rows are not
        // updated during the walk.
        if(stats == null){
            activity.setInfoText("TotalSize", formatFileSize(totalSize.get(), activity.getLocalizedResources()))
            activity.setInfoText("TotalFiles", fileCount.get().toString())
            activity.setInfoText("TotalFolders", folderCount.get().toString())
        }
    }
}
