/*
 * Shows a loaded file's thumbnail by its path. It first makes the image visible and re-enables the
 * item, which undoes the hidden, disabled state that ThumbnailErrorHandler sets.
 */
package app.music.thumbnail

import android.view.View
import app.audio.metadata.AudioLoader
import app.ext.setEnabledWithChildren
import io.reactivex.functions.Consumer
import java.io.File
import android.view.ViewGroup

class ThumbnailShower(val holder: TrackViewHolder) : Consumer<File> {

    override fun accept(it: File) {
        holder.binding.thumbnailImage.visibility = View.VISIBLE
        (holder.binding.root as ViewGroup).setEnabledWithChildren(true)

        AudioLoader.showMusicThumbnail(
            it.path,
            holder.binding.thumbnailImage
        )
    }
}
