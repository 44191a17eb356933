/*
 * Counts folders and files, and adds up sizes, as entries of a folder walk are emitted. The
 * results go into atomic counters shared with the reporting classes.
 */
package app.fileinfo

import app.ext.getFileSize
import app.storage.files.FileWithSource
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class FolderSizeCounter(val folderCount: AtomicInteger,
                           val fileCount: AtomicInteger,
                           val totalSize: AtomicLong): Consumer<FileWithSource> {
    override fun accept(f: FileWithSource) {
        f.also {
            if(it.file.isDirectory()){
                folderCount.incrementAndGet()
            }else{
                fileCount.incrementAndGet()
            }
            // Every entry's getFileSize value is added, whether it is a folder or a file.
            totalSize.set(totalSize.get() + it.file.getFileSize())
        }

    }

}
