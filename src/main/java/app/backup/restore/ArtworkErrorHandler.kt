/*
 * On any artwork load error, reloads the current artwork for the given music service.
 */
package app.backup.restore

import com.selnobex.tote.services.MusicService
import io.reactivex.functions.Consumer

class ArtworkErrorHandler(val service: MusicService) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        MusicService.loadCurrentArtwork(service)
    }
}
