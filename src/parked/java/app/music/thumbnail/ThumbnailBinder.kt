package app.music.thumbnail

import androidx.core.content.ContextCompat
import app.cache.glide.ThumbnailLoader
import app.media.songs.UsbAudioItem
import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

/**
 * Loads the received pair into the grid thumbnail, showing the music file icon both while loading
 * and on failure, and passes item.dateModified along.
 */
class ThumbnailBinder(val holder: TrackViewHolder, val item: UsbAudioItem) : Consumer<Pair<String, String>> {

    override fun accept(it: Pair<String, String>) {
        val glideResource =
            holder.binding.imageThumbnail
        var placeholder = ContextCompat.getDrawable(
            holder.binding.imageThumbnail.context,
            R.drawable.ic_file_music
        )!!
        var errorDrawable = holder.binding.imageThumbnail.context.getDrawable(
            R.drawable.ic_file_music
        )!!

        ThumbnailLoader.loadUri(
            glideResource,
            it,
            placeholder,
            errorDrawable,
            item.dateModified
        )
    }
}
