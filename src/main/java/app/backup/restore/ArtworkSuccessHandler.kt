/*
 * Puts a successfully loaded bitmap onto the given service's music notification.
 */
package app.backup.restore

import android.graphics.Bitmap
import com.selnobex.tote.services.MusicService
import io.reactivex.functions.Consumer

class ArtworkSuccessHandler(val service: MusicService) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        MusicService.applyArtworkToNotification(service, bitmap)
    }

}
