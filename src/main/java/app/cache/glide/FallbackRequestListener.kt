/*
 * Listener for drawable loads that show a progress bar. On either outcome it hides the bar and
 * sets the image itself: ic_file on failure, or the loaded drawable on success. It then returns
 * true, so the target applies nothing after it.
 */
package app.cache.glide

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selnobex.pearl.R

class FallbackRequestListener(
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
            ContextCompat.getDrawable(imageView.context, R.drawable.ic_file)
        )
        return true
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null resource, or one that is not a Drawable, makes this cast throw. The cast also
        // smart-casts resource for the call below.
        resource as Drawable
        progressBar.visibility = View.GONE
        imageView.setImageDrawable(resource)
        return true
    }

}
