/*
 * Emits the children of one source as a list in a Single. The SDK result goes through
 * FileListCallback, which treats an empty or missing listing as an empty list, not as an error.
 */
package app.storage.files

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FileListOnSubscribe(private val source: StorageSDKFileSource) : SingleOnSubscribe<List<StorageSDKFile>> {

  override fun subscribe(emitter: SingleEmitter<List<StorageSDKFile>>) {
    // Each subscription sends a new list request whose callback owns the emitter.
    FileManager.file_list(source, FileListCallback(emitter))
  }

  /**
   * StorageSDK's FileManager callback for file list.
   */
  internal class FileListCallback(private val emitter: SingleEmitter<List<StorageSDKFile>>) : FileManager.FileListResult {
    override fun onResult(storageSDKError: StorageSDKError, files: Array<StorageSDKFile>?) {
      // A non-empty array is emitted whatever the error says.
      if (files != null && files.isNotEmpty()) {
        emitter.safeOnSuccess(files.toList())
      } else {
        // The empty case is found three ways: a not-found error, no error, or the error's text
        // containing "Is empty". For example, a null array with no error emits listOf().
        if (storageSDKError.isNotFoundError || storageSDKError.isNoError || "Is empty" in storageSDKError.toString()) {
          emitter.safeOnSuccess(listOf())
          return
        }

        // Any other error with a null or empty array ends in DeviceException.
        emitter.safeOnError(DeviceException(storageSDKError))
      }
    }
  }
}
