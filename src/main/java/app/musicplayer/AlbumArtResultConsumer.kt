package app.musicplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import io.reactivex.functions.BiConsumer

/**
 * BiConsumer used to either update the view with the new album art, or to fall
 * back to the default artwork on error.
 */
class AlbumArtResultConsumer(private val activity: MusicPlayerActivity) : BiConsumer<Any?, Any?> {

    override fun accept(t1: Any?, t2: Any?) {
        // A result or an error is passed in, and the other is null; both paths hide the progress
        // indicator.
        val result = t1 as Pair<*, *>?
        val exception = t2 as Throwable?

        if (result != null) {
            activity.binding.progressMetadata.visibility = View.GONE
            activity.binding.coverImage.setImageBitmap(result.first as Bitmap?)
            // second must be a Drawable, or this cast throws ClassCastException.
            activity.crossfadeArtwork(result.second as Drawable)
        }
        if (exception != null) {
            activity.binding.progressMetadata.visibility = View.GONE
            activity.loadDefaultArtwork()
        }
    }
}
