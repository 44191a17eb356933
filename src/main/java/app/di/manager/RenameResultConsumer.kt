/*
 * Applies a rename dialog's result: the dialog always closes first, and a false result does
 * nothing more. On true, for a network path it queues a rename database update from the old source
 * to its sibling with the new name, and then the activity renames the entry.
 */
package app.di.manager

import android.content.DialogInterface
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.functions.Consumer
import app.cache.storage.DbUpdateOperation.DbUpdateAfterFileOperation

internal class RenameResultConsumer(
    private val activity: ImageCarouselActivity,
    private val dialog: DialogInterface,
    private val entry: FileUtils.FileEntry,
    private val name: String
) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        dialog.dismiss()
        if (result) {
            if (FileUtils.isNetworkPath(entry.source.path)) {
                val source = entry.source.parent().children(name)
                DbUpdateAfterFileOperation(
                    OperationType.RENAME.typeId, arrayListOf(entry.source), source
                ).let { activity.dbUpdateOperationQueue.enqueue(it) }
            }
            activity.renameFile(entry, name)
        }
    }
}
