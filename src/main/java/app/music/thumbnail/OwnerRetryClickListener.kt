package app.music.thumbnail

import android.view.View

/**
 * Same forwarding as ThumbnailRetryListener, for a TrackRowHolder.
 */
class OwnerRetryClickListener(val holder: TrackRowHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        holder.listener.onEmptyAreaTap()
    }
}
