/*
 * Lists a source's children through the SDK and emits them as a filtered list in a Single. The
 * names in AppConstants.trashFolderNames are always left out.
 */
package app.storage.files

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * FileListFilterOnSubscribe emits the file list of the source, without the names in AppConstants.trashFolderNames.
 * Unless filterAppFiles is set, hidden files and names starting with "." are left out too.
 */

class FileListFilterOnSubscribe(
  private val source: StorageSDKFileSource,
  private val filterAppFiles: Boolean
) : SingleOnSubscribe<List<StorageSDKFile>> {
  /**
   * The try block only catches exceptions thrown while file_list itself runs, not ones thrown
   * later from its callback.
   */
  override fun subscribe(emitter: SingleEmitter<List<StorageSDKFile>>) {
    try {
      FileManager.file_list(source, object : FileManager.FileListResult {
        override fun onResult(storageSDKError: StorageSDKError, files: Array<out StorageSDKFile>?) {
          // A null array always ends in an error, even when the error is an empty or not-found
          // one.
          if (files == null) {
            emitter.safeOnError(DeviceException(storageSDKError))
          } else if (storageSDKError.isEmptyError() or storageSDKError.isNotFoundError()) {
            emitter.safeOnSuccess(ArrayList())
          } else {
            if (filterAppFiles) {
              emitter.safeOnSuccess(
                files
                    .filterTo(mutableListOf()) { it.name !in AppConstants.trashFolderNames }
                    .toList()
              )
            } else {
              emitter.safeOnSuccess(
                files
                    .filterTo(mutableListOf()) {
                      // For example, ".cache" is dropped here, as is any file whose isHidden() is
                      // true, whatever its name.
                      !it.isHidden() && !it.name.startsWith(".") && it.name !in AppConstants.trashFolderNames
                    }
                    .toList()
              )
            }
          }
        }
      })
    } catch (e: Exception) {
      emitter.safeOnError(e)
    }
  }
}
