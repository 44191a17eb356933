/*
 * Shows or hides a video thumbnail and its label based on how a bitmap load ends. It always
 * returns false, so the target still sets the bitmap or runs its own error handling.
 */
package app.cache.glide

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class VideoLabelRequestListener(private val imageView: ImageView, private val videoLabel: ImageView) : RequestListener<Any> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean): Boolean {
        // Only the thumbnail is hidden; the label keeps whatever visibility it already had.
        imageView.visibility = View.INVISIBLE
        return false
    }

    override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Throws when the resource is null or not a Bitmap.
        resource as Bitmap
        videoLabel.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        return false
    }

}
