package app.backup.restore

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.selnobex.tote.services.MusicService

/**
 * A ready bitmap goes onto the music notification. g falls back to reloading the current artwork,
 * and its drawable is ignored.
 */
class ArtworkTarget(val holder: StorageArtworkSuccessHandler) : b.e.a.o.e.h<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        MusicService.applyArtworkToNotification(holder.musicService, resource)
    }

    override fun g(drawable: Drawable?) {
        MusicService.loadCurrentArtwork(holder.musicService)
    }
}
