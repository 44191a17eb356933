/*
 * Listener for GIF loads that show a progress bar. It hides the bar and puts either ic_file or the
 * loaded GifDrawable on the view. It then returns false, so Glide still passes the outcome to the
 * target.
 */
package app.cache.glide

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.selnobex.pearl.R

class ProgressRequestListener(
    val progressBar: ProgressBar, val imageView: ImageView
) : RequestListener<Any> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        progressBar.visibility = View.GONE

        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                imageView.context, R.drawable.ic_file
            )
        )
        // With false, the target's own failure handling runs after this, so an error drawable set
        // on the request can replace ic_file.
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Throws when the resource is null or not a GifDrawable.
        resource as GifDrawable

        progressBar.visibility = View.GONE
        imageView.setImageDrawable(resource)
        // Returning false makes the target receive the GIF as well and set it on the view again.
        return false
    }
}
