/*
 * On failure, re-enables the rename dialog's positive button so the user can try again, logs the
 * error, and shows its message on the input field, which must be a TextInputLayout. If the
 * activity has no rename dialog, the button step is skipped.
 */
package app.di.manager

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class CreateFolderErrorConsumer(
    private val activity: ImageCarouselActivity,
    private val name: String,
    private val entry: FileUtils.FileEntry,
    private val dialog: DialogInterface?,
    private val inputView: View?
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.renameDialog?.enablePositiveButton?.invoke(dialog as AlertDialog)
        Timber.e(e)
        (inputView as TextInputLayout).error = e.message
    }
}
