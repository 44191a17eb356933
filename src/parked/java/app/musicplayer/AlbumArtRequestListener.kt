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
class AlbumArtRequestListener(private val loader: AlbumArtLoader) : RequestListener<Any?> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any?>?, isFirstResource: Boolean): Boolean {
        loader.activity.binding.progressMetadata?.visibility = View.GONE
        loader.activity.loadDefaultArtwork()
        // Returning true marks the failure as handled, so Glide does not update the target; the
        // default artwork comes only from loadDefaultArtwork().
        return true
    }

    override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val blurredArt = BlurHelper.blur(resource as Bitmap, loader.activity, 6)
        MusicPlayerActivity.crossfadeArtwork(loader.activity, blurredArt)

        loader.activity.binding.progressMetadata?.visibility = View.GONE
        loader.activity.binding.albumArt?.setImageBitmap(resource)
        // Returning true stops Glide from setting the resource on the target, so the bitmap is set
        // on albumArt above.
        return true
    }
}
