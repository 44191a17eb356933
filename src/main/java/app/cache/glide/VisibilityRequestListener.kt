/*
 * Toggles an optional placeholder view: shown when the load fails, hidden when it succeeds. Either
 * way it returns false, so the target still handles the result.
 */
package app.cache.glide

import android.widget.ImageView
import app.ext.setVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class VisibilityRequestListener(val imageView: ImageView?) : RequestListener<Any> {

    /**
     * A null view skips the work, and the elvis operator still yields false.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean) = imageView?.run {
        setVisible(true)
        false
    } ?: false

    override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        imageView?.setVisible(false)
        return false
    }
}
