/*
 * Parses the path into a Uri, then loads and blurs its bitmap, blocking the calling thread on both
 * Singles. call returns the resulting Pair, and an error from either Single is thrown out of call.
 */
package app.musicplayer

import android.net.Uri
import app.audio.metadata.AudioLoader
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * [Callable] responsible for loading the bitmap
 */
class LoadAlbumArtCallable(private val activity: MusicPlayerActivity, private val path: String) : Callable<Any> {

    override fun call(): Any {
        val uri = Uri.parse(path)
        val bitmap = AudioLoader.loadBitmap(activity, uri).blockingGet()
        return Single.create(BlurAlbumArtOnSubscribe(activity, bitmap)).blockingGet()
    }
}
