package app.backup.restore

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.selnobex.tote.services.MusicService
import com.bumptech.glide.request.target.CustomTarget

/**
 * A ready bitmap goes onto the music notification. onLoadCleared falls back to reloading the current artwork,
 * and its drawable is ignored.
 */
class ArtworkTarget(val holder: StorageArtworkSuccessHandler) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        MusicService.applyArtworkToNotification(holder.musicService, resource)
    }

    override fun onLoadCleared(drawable: Drawable?) {
        MusicService.loadCurrentArtwork(holder.musicService)
    }
}
