/*
 * Decodes a bundled drawable into a Bitmap each time the Single is subscribed, on the subscribing
 * thread, and emits it or an error.
 */
package app.audio.metadata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.selnobex.pearl.R
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the default music artwork as a bitmap, for a song that has neither an artwork location nor
 * embedded artwork bytes (the music notification and the player screen).
 */
class BitmapSingleFactory(private val context: Context) : SingleOnSubscribe<Bitmap> {

    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_file_music_large)
        // decodeResource returns null instead of throwing when the resource cannot be decoded, so
        // this check turns that case into an IllegalStateException.
        if (bitmap != null) {
            emitter.safeOnSuccess(bitmap)
        } else {
            emitter.safeOnError(IllegalStateException("Default artwork could not be decoded"))
        }
    }
}
