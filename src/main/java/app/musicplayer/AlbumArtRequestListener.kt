/*
 * Finishes a Glide album art load for AlbumArtLoader. On failure it hides the progress view and
 * asks the activity for the default artwork. On success it crossfades in a blurred copy and puts
 * the sharp bitmap into the cover view.
 */
package app.musicplayer

import android.graphics.Bitmap
import android.view.View
import app.cache.BlurHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity

/**
 * [RequestListener] which hides the progress indicator and shows the loaded
 * album art, falling back to the default artwork on failure.
 */
class AlbumArtRequestListener(private val loader: AlbumArtLoader) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        loader.activity.binding.progressMetadata?.visibility = View.GONE
        loader.activity.loadDefaultArtwork()
        // Returning true keeps Glide from passing the failure to the target, so the error drawable
        // set in AlbumArtLoader is not applied.
        return true
    }

    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val blurredArt = BlurHelper.blur(resource, loader.activity, 6)
        loader.activity.crossfadeArtwork(blurredArt)

        loader.activity.binding.progressMetadata?.visibility = View.GONE
        // The bitmap is set here by hand, because returning true below keeps Glide from setting it
        // on the target.
        loader.activity.binding.coverImage?.setImageBitmap(resource)
        return true
    }
}
