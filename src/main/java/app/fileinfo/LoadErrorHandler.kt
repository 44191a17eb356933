/*
 * When loading fails, logs the error and hides the thumbnail progress on FileInfoActivity.
 */
package app.fileinfo

import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class LoadErrorHandler(val activity: FileInfoActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        activity.showThumbnailProgress(false)
    }
}
