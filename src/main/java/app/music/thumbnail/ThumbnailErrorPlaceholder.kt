/*
 * Error consumer that shows the music-file icon in the grid thumbnail whatever the error was. The
 * throwable is not read.
 */
package app.music.thumbnail

import androidx.core.content.ContextCompat
import com.selnobex.pearl.R
import io.reactivex.functions.Consumer

class ThumbnailErrorPlaceholder(val holder: TrackViewHolder) : Consumer<Throwable> {

    override fun accept(it: Throwable?) {
        holder.binding.thumbnailImage.setImageDrawable(
            ContextCompat.getDrawable(
                holder.binding.thumbnailImage.context,
                R.drawable.ic_file_music
            )
        )
    }
}
