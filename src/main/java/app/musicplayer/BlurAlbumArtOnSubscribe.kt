/*
 * Emits one pair of the given bitmap and its blurred copy from BlurHelper, using the same value 6
 * as AlbumArtRequestListener. The blur runs on whichever thread subscribes.
 */
package app.musicplayer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.cache.BlurHelper
import app.ext.safeOnSuccess
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * [SingleOnSubscribe] responsible for blurring the loaded album art.
 */
class BlurAlbumArtOnSubscribe(private val activity: MusicPlayerActivity, private val bitmap: Bitmap) : SingleOnSubscribe<Pair<Bitmap, Drawable?>> {

    override fun subscribe(emitter: SingleEmitter<Pair<Bitmap, Drawable?>>) {
        emitter.safeOnSuccess(Pair(bitmap, BlurHelper.blur(bitmap, activity, 6)))
    }
}
