/*
 * For each emitted file, opens HomeActivity's open-with dialog on it together with the source
 * given at construction.
 */
package app.browse

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.HomeActivity
import io.reactivex.functions.Consumer

/**
 * Open file consumer.
 *
 * @param source
 * @param activity
 */
class OpenFileConsumer(
    private val source: StorageSDKFileSource,
    private val activity: HomeActivity
) : Consumer<StorageSDKFile> {
    override fun accept(t: StorageSDKFile) {
        // The same source is passed on every emission.
        HomeActivity.openWithDialog(activity, t, source)
    }
}
