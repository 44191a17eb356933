/*
 * Holds what one file operation needs: its type, its sources and destination, its URIs and its
 * display settings. Each instance gets its own random operationId unless one is passed in. Its two
 * checks read the current sources and destination at the moment they are called.
 */
package app.storage.files

import android.net.Uri

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import app.operation.OperationStatus
import java.util.ArrayList
import java.util.UUID

/**
 * Simple encapsulation of the necessary information about a file operation.
 */
open class FileOperation(
    var operationType: OperationType,
    var sources: List<StorageSDKFileSource>? = null,
    var destination: StorageSDKFileSource? = null,
    val operationId: String = UUID.randomUUID().toString(),
    var callback: DocumentFile? = null,
    var showProgress: Boolean = true,
    var uris: List<Uri>? = null,
    selectedSources: ArrayList<StorageSDKFileSource>? = null
) {
  /**
   * Stays null until something assigns it.
   */
  var storageInfo: OperationStatus? = null

  // Starts with the constructor argument
  var selectedSources: ArrayList<StorageSDKFileSource>? = selectedSources

  /**
   * Operation label.
   */
  var label = ""
  /**
   * True when the destination or any source is on the SD card per FileUtils. A null destination or
   * null sources counts as false.
   */
  fun hasLocalSource(): Boolean =
    (destination?.let { FileUtils.isOnSdCard(it) } ?: false) ||
        sources?.asSequence()?.any {
          // The sequence stops at the first source on the SD card.
          FileUtils.isOnSdCard(it)
        } ?: false
  /**
   * Computed again on each read. BACKUP and RESTORE count as remote even when no source or
   * destination is a StorageSDK one.
   */
  val hasRemoteSource: Boolean
    get() = sources?.any { it.isStorageSDK() } ?: false ||
        destination?.isStorageSDK() ?: false ||
        operationType == OperationType.BACKUP || operationType == OperationType.RESTORE
}
