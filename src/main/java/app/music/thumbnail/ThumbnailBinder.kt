package app.music.thumbnail

import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource

import androidx.core.content.ContextCompat
import app.cache.glide.ThumbnailLoader
import app.media.songs.UsbAudioItem
import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

/**
 * Loads the received pair into the grid thumbnail, showing the music file icon both while loading
 * and on failure, and passes item.modifiedDate along.
 */
class ThumbnailBinder(val holder: TrackViewHolder, val item: UsbAudioItem) : Consumer<Pair<Uri, StorageSDKFileSource>> {

    override fun accept(it: Pair<Uri, StorageSDKFileSource>) {
        val glideResource =
            holder.binding.thumbnailImage
        var placeholder = ContextCompat.getDrawable(
            holder.binding.thumbnailImage.context,
            R.drawable.ic_file_music
        )!!
        var errorDrawable = holder.binding.thumbnailImage.context.getDrawable(
            R.drawable.ic_file_music
        )!!

        ThumbnailLoader.loadUri(
            glideResource,
            it,
            placeholder,
            errorDrawable,
            item.modifiedDate
        )
    }
}
