/*
 * Passes a tap on to the listener of the error handler's TrackViewHolder.
 */
package app.music.thumbnail

import android.view.View

class ThumbnailRetryListener(val holder: ThumbnailErrorHandler) : View.OnClickListener {
    override fun onClick(it: View?) {
        holder.holder.listener.onEmptyAreaTap()
    }
}
