/*
 * Wraps the SDK's file_create call in a Single that emits the parent source once the create
 * succeeds. Every failure is logged and wrapped in DeviceException, whatever the subscriber's
 * state.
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

/**
 * Like [FileCreateOnSubscribe], but emits the error without checking whether the emitter is disposed.
 */
class FileCreateSimpleOnSubscribe(
  private val source: StorageSDKFileSource,
  private val file: StorageSDKFile
) : SingleOnSubscribe<StorageSDKFileSource> {

  /**
   * Every subscription sends its own create request, so retry operators repeat the whole create
   * call.
   */
  override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
    FileManager.file_create(
      source,
      file,
      object : StorageSDKOperationStatus {
        override fun onResult(error: StorageSDKError) {
          if (error.isNoError) {
            // On success the Single emits the unchanged source from the constructor, not the new
            // file.
            emitter.safeOnSuccess(source)
          } else {
            // The log line holds the parent path, the file name and the SDK error text.
            Timber.d("${source.path} : ${file.name} : $error")
            emitter.safeOnError(DeviceException(error))
          }
        }
      }
    )
  }
}
