/*
 * Loads an image source of any type into the player's cover image with Glide. As a function
 * object, it can be passed wherever an (Any) -> Unit is expected. AlbumArtRequestListener then
 * handles both the loaded bitmap and a failure.
 */
package app.musicplayer

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ext.getGlideRequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selnobex.pearl.R
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity

/**
 * Loads the album art into the player's album art view.
 */
class AlbumArtLoader(val activity: MusicPlayerActivity) : (Any) -> Unit {

    /**
     * The same ic_file_music drawable is passed to both placeholder() and error().
     */
    override fun invoke(imageSource: Any) {
        val imageView: ImageView = activity.binding.coverImage
        // DATA disk caching keeps the fetched source data rather than the decoded, transformed
        // result.
        val options = RequestOptions()
            .fitCenter()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(ContextCompat.getDrawable(imageView.context, R.drawable.ic_file_music))
            .error(imageView.context.getDrawable(R.drawable.ic_file_music))
        // clearOnDetach clears the request when the cover view leaves its window and restarts it
        // when the view is attached again.
        imageView.getGlideRequestManager().asBitmap()
            .load(imageSource)
            .apply(options)
            .listener(AlbumArtRequestListener(this))
            .into(imageView)
            .clearOnDetach()
    }
}
