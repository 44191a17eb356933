/*
 * Loads the pair's Uri as a bitmap through Glide, scoped to the music service, into an
 * ArtworkTarget built from this handler.
 */
package app.backup.restore

import android.net.Uri
import com.bumptech.glide.Glide
import com.selnobex.tote.services.MusicService
import io.reactivex.functions.Consumer

class StorageArtworkSuccessHandler(val musicService: MusicService): Consumer<Pair<Uri, *>> {
    override fun accept(it: Pair<Uri, *>) {
        Glide.with(musicService).asBitmap().load(it.first).into(ArtworkTarget(this))
    }
}
