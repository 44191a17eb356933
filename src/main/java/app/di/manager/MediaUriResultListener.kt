/*
 * Receives a media URI from the storage SDK and opens the file info screen with that URI paired
 * with the item's source. A null URI opens nothing.
 */
package app.di.manager

import android.net.Uri
import com.galmefen.storage_sdk.MediaServerManager
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import app.gallery.model.FileItem

internal class MediaUriResultListener(
    private val fileSource: FileItem,
    private val activity: ImageCarouselActivity
) : MediaServerManager.StorageSDKMediaManagerUri {
    override fun onResult(uri: Uri?) {
        val file = uri ?: return
        activity.startActivity(
            FileInfoActivity.LAUNCHER.createIntent(Pair(file, fileSource.createSource()), activity)
        )
    }
}
