package app.music.thumbnail

import android.view.View

/**
 * Same forwarding as ThumbnailRetryListener, reached through a TrackRowHolder retry owner.
 */
class OwnerRetryClickListener(val owner: TrackRowHolder.ThumbnailRetryOwner) : View.OnClickListener {
    override fun onClick(it: View?) {
        owner.holder.listener.onEmptyAreaTap()
    }
}
