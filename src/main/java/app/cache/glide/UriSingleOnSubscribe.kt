/*
 * Wraps the media manager's callback-based URI lookup in an RxJava Single that emits the URI
 * paired with the source it came from.
 */
package app.cache.glide

import android.content.Context
import android.net.Uri
import app.ext.safeOnError
import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UriSingleOnSubscribe(
    private val source: StorageSDKFileSource,
    private val context: Context
) : SingleOnSubscribe<Pair<Uri, StorageSDKFileSource>> {

    override fun subscribe(emitter: SingleEmitter<Pair<Uri, StorageSDKFileSource>>) {
        try {
            // Exceptions thrown during this call go to the catch below. Results delivered later
            // arrive through onResult and use the same emitter.
            MediaServerManager.uriFromSource(
                source,
                context,
                "com.selnobex.pearl",
                object : MediaServerManager.StorageSDKMediaManagerUri {
                    override fun onResult(uri: Uri?) {
                        if (uri != null) {
                            emitter.safeOnSuccess(uri to source)
                        } else {
                            // A null URI becomes an error, so subscribers never receive a pair
                            // whose first element is null.
                            emitter.safeOnError(Exception("Uri is null"))
                        }
                    }
                }
            )
        } catch (e: Exception) {
            emitter.safeOnError(e)
        }
    }
}
