/*
 * Sets a loaded bitmap on the given ImageView from inside the listener and swallows failures. Both
 * callbacks return true, which tells Glide the event is already handled, so the request's target
 * never receives the bitmap or the error.
 */
package app.cache.glide

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Puts a loaded bitmap into the view directly.
 */
class BitmapRequestListener(private val imageView: ImageView) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        imageView.setImageBitmap(resource)
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean = true
}
