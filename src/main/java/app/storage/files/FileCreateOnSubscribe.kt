/*
 * Turns the SDK's callback-based file_create call into an RxJava Single. Subscribing starts
 * creating file under source, and the status callback ends the Single with DeviceException on
 * failure.
 */
package app.storage.files

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKOperationStatus

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class FileCreateOnSubscribe(
  private val source: StorageSDKFileSource,
  private val file: StorageSDKFile
) : SingleOnSubscribe<StorageSDKFileSource> {

  /**
   * Each subscription starts a new create request, so resubscribing tries the create again.
   */
  override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
    FileManager.file_create(
      source,
      file,
      object : StorageSDKOperationStatus {
        override fun onResult(error: StorageSDKError) {
          if (error.isNoError) {
            // On success the Single emits the same source given to the constructor, not anything
            // that describes the created file.
            emitter.safeOnSuccess(source)
          } else {
            Timber.d("${source.path} : ${file.name} : $error")
            // Failures that arrive after the subscriber has disposed are logged but never emitted.
            if (!emitter.isDisposed) {
              emitter.safeOnError(DeviceException(error))
            }
          }
        }
      }
    )
  }
}
