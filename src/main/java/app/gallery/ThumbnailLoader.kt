/*
 * Rx function that maps a trigger to the item's thumbnail URI. When an offline copy of the item
 * exists, it resolves that local file to a URI; otherwise it emits an error and makes the disabled
 * overlay clear the selection when tapped.
 */
package app.gallery

import android.net.Uri
import app.ext.getOfflineFile
import app.gallery.model.FileItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemClickListener
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ThumbnailLoader(private val holder: GridItemViewHolder,
                               private val item: FileItem,
                               val listener: GalleryItemClickListener) :
        Function<Unit, Single<Pair<Uri, StorageSDKFileSource>>> {

    override fun apply(it: Unit): Single<Pair<Uri, StorageSDKFileSource>> {

        val tempFile = item.createSource().getOfflineFile()
        return if (tempFile != null) {

            val localSource = StorageSDKFileSource.javaIOSource(tempFile.path)

            with(holder.binding) {
                // Replaces any ClickForwarder left on this recycled holder by an earlier failed
                // bind.
                disabledLayer.setOnClickListener(NoOpClickListener)
            }
            // Fully qualified because this class shares the simple name ThumbnailLoader.
            app.cache.glide.ThumbnailLoader.toUriSingle(localSource,
                holder.binding.root.context)
        } else {
            with(holder.binding) {
                disabledLayer.setOnClickListener(ClickForwarder(loader = this@ThumbnailLoader))
            }
            // The error reaches the subscriber's error consumer, such as ThumbnailErrorHandler.
            Single.error(Exception())
        }
    }
}
