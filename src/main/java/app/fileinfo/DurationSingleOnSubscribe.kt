/*
 * Reads a media file's duration in milliseconds with MediaMetadataRetriever and emits it as the
 * result of a Single.
 */
package app.fileinfo

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException

/**
 * Gets the duration of a media file as a Single
 */
class DurationSingleOnSubscribe(
    private val viewModel: FileInfoViewModel, 
    private val request: Pair<Any, Any>
) : SingleOnSubscribe<Long> {
    
    @Throws(IOException::class)
    override fun subscribe(emitter: SingleEmitter<Long>) {
        viewModel.context.let { context ->
            MediaMetadataRetriever().let { mediaMetadataRetriever: MediaMetadataRetriever ->
                mediaMetadataRetriever.setDataSource(context, request.first as Uri)
                // The source is the first element of request, cast to Uri. If the duration key is
                // missing, !! throws, and if the text is not numeric, toLong throws. Single.create
                // routes such a throw from subscribe to the emitter's error path.
                val timeInMillisec = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                mediaMetadataRetriever.release()
                emitter.safeOnSuccess(timeInMillisec)
            }
        }
    }
}
