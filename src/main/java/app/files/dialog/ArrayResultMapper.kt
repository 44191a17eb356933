package app.files.dialog

import android.content.Context
import app.data.media.PhoneMediaProvider
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Non-empty paths are scanned into the media store; an empty array yields a completed
 * Completable.
 */
internal class ArrayResultMapper(private val context: Context) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val paths = t as Array<String>
        return when {
            paths.isNotEmpty() -> PhoneMediaProvider(context).scanFiles(paths)
            else -> Completable.complete()
        }
    }
}
