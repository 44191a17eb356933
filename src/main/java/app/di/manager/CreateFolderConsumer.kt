/*
 * On success, renames the entry in the activity to the name fixed at construction. It then
 * refreshes the folder navigator so the listing shows the change, and closes the dialog.
 */
package app.di.manager

import android.content.DialogInterface
import android.view.View
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Consumer

internal class CreateFolderConsumer(
    private val activity: ImageCarouselActivity,
    private val newName: String,
    private val entry: FileUtils.FileEntry,
    private val dialog: DialogInterface,
    inputView: View
) : Consumer<String> {
    override fun accept(t: String) {
        activity.renameFile(entry, newName)
        activity.folderNavigator.refresh()
        dialog.dismiss()
    }
}
