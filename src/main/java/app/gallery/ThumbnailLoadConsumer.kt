/*
 * Rx consumer that stores the resolved URI on the item and then starts an image or video thumbnail
 * load for its cell. Unlike ThumbnailBinder, it does not reset the thumbnail or disabled-overlay
 * visibility.
 */
package app.gallery

import android.net.Uri
import androidx.core.view.isVisible
import app.cache.glide.ThumbnailLoader
import app.gallery.model.FileItem
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.functions.Consumer

internal class ThumbnailLoadConsumer(
        private val holder: GridItemViewHolder,
        private val item: FileItem) : Consumer<Pair<Uri, StorageSDKFileSource>> {

    override fun accept(pair: Pair<Uri, StorageSDKFileSource>) {
        // Runs before the type check, so the label is stored for every file type.
        item.label = pair.first.toString()
        // Ordinals other than 0 and 1 leave the holder untouched.
        when (FileExtensionUtils.getFileType(item.name).ordinal) {
            0 -> {
                holder.bindIcon(pair)
            }
            1 -> {
                holder.bindVideoIcon(pair)
            }
        }
    }

    private fun GridItemViewHolder.bindIcon(pair: Pair<Uri, StorageSDKFileSource>) {
        // One integer resource sets both width and height, so image thumbnails are requested
        // square.
        val thumbnailSize = parent.context.resources.getInteger(R.integer.gallery_grid_thumbnail_size)
        with(binding) {
            imageVideoPlay.isVisible = false
        }
        ThumbnailLoader.loadImage(
                imageThumbnail = binding.imageThumbnail,
                uri = pair,
                cacheTime = item.size,
                width = thumbnailSize,
                height = thumbnailSize)
    }

    private fun GridItemViewHolder.bindVideoIcon(pair: Pair<Uri, StorageSDKFileSource>) {
        with(binding.imageVideoPlay) { isVisible = true }
        // The play label is shown first and is also handed to the loader.
        ThumbnailLoader.loadVideoThumbnail(
                imageThumbnail = binding.imageThumbnail,
                uri = pair,
                imageVideoLabel = binding.imageVideoPlay,
                cacheTime = item.size)
    }
}
