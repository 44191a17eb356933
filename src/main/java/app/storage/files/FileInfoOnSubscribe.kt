/*
 * Fetches metadata for one source through the SDK and emits it as a StorageSDKFile in a Single.
 * Subscribing builds a FileInfoSyncTask that holds the emitter and then calls file_info_get
 * directly, with a callback that reports through that task's emitter.
 */
package app.storage.files

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced

import app.fileops.errors.DeviceException
import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class FileInfoOnSubscribe(
  val source: StorageSDKFileSource
) : SingleOnSubscribe<StorageSDKFile> {
  override fun subscribe(emitter: SingleEmitter<StorageSDKFile>) {
    val task = FileInfoSyncTask(this, emitter)
    FileManager.file_info_get(source, FileInfoSyncTask.FileInfoCallback(task))
  }

  internal class FileInfoSyncTask(
    private val owner: FileInfoOnSubscribe,
    val emitter: SingleEmitter<StorageSDKFile>
  ) : StorageSDKSynced<Void>() {
    /**
     * Sends the same info request for the owner's source again, with a new callback bound to this
     * task and its emitter.
     */
    override fun executeAsync() {
      FileManager.file_info_get(owner.source, FileInfoCallback(this))
    }

    internal class FileInfoCallback(
      private val task: FileInfoSyncTask
    ) : FileManager.FileInfoResult {
      override fun onResult(
        storageSDKError: StorageSDKError,
        file: StorageSDKFile?
      ) {
        // Success needs both a non-null file and an error that is not a not-found error. For
        // example, a non-null file with a not-found error still ends as DeviceException.
        if (file != null && !storageSDKError.isNotFoundError) {
          task.emitter.safeOnSuccess(file)
        } else {
          task.emitter.safeOnError(DeviceException(storageSDKError))
        }
      }
    }
  }
}
