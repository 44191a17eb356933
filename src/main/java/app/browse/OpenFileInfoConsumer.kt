package app.browse

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.home.HomeActivity
import io.reactivex.functions.BiConsumer

/**
 * Open file info consumer.
 *
 * @param activity
 */
class OpenFileInfoConsumer(
    private val activity: HomeActivity
) : BiConsumer<Pair<StorageSDKFile, StorageSDKFileSource>?, Throwable?> {
    /**
     *
     * @param header current file and its parent
     * @param throwable
     */
    override fun accept(header: Pair<StorageSDKFile, StorageSDKFileSource>?, throwable: Throwable?) {
        // On failure header is null and the throwable is ignored, so nothing opens and no error is
        // shown.
        if (header != null) {
            activity.startActivity(FileInfoActivity.LAUNCHER.createIntent(Pair(null, header.second), activity))
        }
    }
}
