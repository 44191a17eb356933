/*
 * Takes the uri/source pair produced by DocumentResolveFunction for one grid cell. For the
 * ordinal-5 type it hands the image view, lock icon and pair to
 * ThumbnailLoader.showPdfPlaceholder. Any other type clears and hides the image.
 */
package app.documents.list

import android.net.Uri
import android.view.View
import app.cache.glide.ThumbnailLoader
import app.cache.paging.Document
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.functions.Consumer

class ThumbnailConsumer(
    val holder: DocumentGridViewHolder,
    val document: Document
) : Consumer<Pair<Uri, StorageSDKFileSource>> {
    override fun accept(t: Pair<Uri, StorageSDKFileSource>) {
        val uri = t.first
        val source = t.second
        // The image is shown first, and the else branch hides it again, so only the ordinal-5 case
        // leaves it visible.
        holder.binding.imageThumbnail.visibility = View.VISIBLE
        val fileType = FileExtensionUtils.getFileType(document.name)
        // Only the file type with ordinal 5 gets a thumbnail preview
        when (fileType.ordinal) {
            5 -> {
                ThumbnailLoader.showPdfPlaceholder(
                    imageView = holder.binding.imageThumbnail,
                    lockIcon = holder.binding.lockIcon,
                    ioFile = Pair(uri, source)
                )
            }
            else -> {
                // Clearing the bitmap removes an image a previous document left in this reused
                // holder.
                holder.binding.imageThumbnail.setImageBitmap(null)
                holder.binding.imageThumbnail.visibility = View.INVISIBLE
            }
        }
    }
}
