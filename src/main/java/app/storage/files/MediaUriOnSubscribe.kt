/*
 * Asks MediaServerManager for a playable Uri for one source and emits it as a Single, with
 * MediaUriCallback turning the result into success or error.
 */
package app.storage.files

import android.content.Context
import android.net.Uri

import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFileSource

import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MediaUriOnSubscribe(
  private val source: StorageSDKFileSource,
  private val context: Context
) : SingleOnSubscribe<Uri> {
  /**
   * Passes a fixed identifier string together with the context and source, so each subscription
   * sends a new request.
   */
  override fun subscribe(emitter: SingleEmitter<Uri>) =
    MediaServerManager.uriFromSource(source, context, "com.selnobex.pearl", MediaUriCallback(emitter))

  internal class MediaUriCallback(private val emitter: SingleEmitter<Uri>) :
    MediaServerManager.StorageSDKMediaManagerUri {
    // A null uri emits an error, so the Single still terminates.
    override fun onResult(uri: Uri?) {
      if (uri != null) {
        emitter.safeOnSuccess(uri)
      } else {
        // The error is an IllegalStateException, not a DeviceException.
        emitter.safeOnError(IllegalStateException("No uri for the requested source"))
      }
    }
  }
}
