/*
 * Handles the URI lookup started for an info action. On a non-null pair it opens FileInfoActivity
 * with the URI and source; otherwise, including on error, it does nothing.
 */
package app.search

import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import io.reactivex.functions.BiConsumer

internal class ThumbnailResultConsumer(internal val owner: SearchEventObserver) :
    BiConsumer<Pair<Uri, StorageSDKFileSource>?, Throwable?> {
    override fun accept(pair: Pair<Uri, StorageSDKFileSource>?, e: Throwable?) {
        if (pair != null) {
            owner.activity.let {
                it.startActivity(
                    FileInfoActivity.LAUNCHER.createIntent(
                        pair,
                        it
                    )
                )
            }
        }
    }
}
