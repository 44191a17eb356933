/*
 * Rx consumer that receives the resolved URI and storage source for one item and fills its grid
 * cell. It first makes the thumbnail visible and hides the disabled overlay, then picks the image
 * or video loading path from the file type's ordinal. Any other type hides the play icon and
 * blanks the thumbnail.
 */
package app.gallery

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import app.cache.glide.ThumbnailLoader
import app.ext.setVisible
import app.gallery.model.FileItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.functions.Consumer

internal class ThumbnailBinder(private val holder: GridItemViewHolder,
                               private val item: FileItem) : Consumer<Pair<Uri, StorageSDKFileSource>> {

    override fun accept(pair: Pair<Uri, StorageSDKFileSource>) {
        val (uri, source) = pair
        with(holder.binding) {
            // Resets the state that ThumbnailErrorHandler may have left on this recycled holder
            // before any branch runs.
            imageThumbnail.isVisible = true
            disabledLayer.setVisible(false)
        }
        // Ordinal 0 takes the image path and ordinal 1 the video path.
        when (FileExtensionUtils.getFileType(item.name).ordinal) {
            0 -> {
                holder.bindIcon(uri, source)
            }
            1 -> {
                holder.bindVideoIcon(uri, source)
            }
            else -> {
                holder.binding.imageVideoPlay.isVisible = false
                holder.binding.imageThumbnail.setImageBitmap(null)
                // INVISIBLE rather than GONE, so the cell keeps its size in the grid.
                holder.binding.imageThumbnail.visibility = View.INVISIBLE
            }
        }
    }

    private fun GridItemViewHolder.bindIcon(uri: Uri, source: StorageSDKFileSource) {
        // One integer resource sets both width and height, so image thumbnails are requested
        // square.
        val thumbnailSize = parent.context.resources.getInteger(R.integer.gallery_grid_thumbnail_size)
        with(binding) {
            imageVideoPlay.isVisible = false
        }
        // The item's size is passed as the cacheTime argument.
        ThumbnailLoader.loadImage(
                imageThumbnail = binding.imageThumbnail,
                uri = uri to source,
                cacheTime = item.size,
                width = thumbnailSize,
                height = thumbnailSize)
    }

    private fun GridItemViewHolder.bindVideoIcon(uri: Uri, source: StorageSDKFileSource) {
        // The play icon is shown before loading, and the loader also receives that view.
        with(binding.imageVideoPlay) { isVisible = true }
        ThumbnailLoader.loadVideoThumbnail(
                imageThumbnail = binding.imageThumbnail,
                uri = uri to source,
                imageVideoLabel = binding.imageVideoPlay,
                cacheTime = item.size)
    }
}
