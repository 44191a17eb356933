/*
 * On any error, falls back to MusicService.loadCurrentArtwork for this service and ignores the
 * throwable.
 */
package app.backup.restore

import com.selnobex.tote.services.MusicService
import io.reactivex.functions.Consumer

class StorageArtworkErrorHandler(val musicService: MusicService): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        MusicService.loadCurrentArtwork(musicService)
    }
}
