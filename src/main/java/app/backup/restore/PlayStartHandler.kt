/*
 * Starts MusicService playback with each pair's Uri, ignoring the second element and honouring
 * autoPlay.
 */
package app.backup.restore

import android.net.Uri
import com.selnobex.tote.services.MusicService
import io.reactivex.functions.Consumer

class PlayStartHandler(
    val musicService: MusicService,
    val autoPlay: Boolean): Consumer<Pair<Uri, *>> {
    override fun accept(it: Pair<Uri, *>) {
        MusicService.startExoPlayer(musicService, it.first, autoPlay)
    }
}
