/*
 * Wraps a queued file operation so it can sit in the notification list. The third constructor
 * argument is the one the presenter fills with the operation's destination. storageInfo is
 * assigned in init because it is not passed to the FileOperation constructor here.
 */
package app.di.singleton

import android.net.Uri
import app.storage.files.FileOperation
import app.operation.OperationStatus
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.notification.NotificationItem
import com.selnobex.tote.utils.file.OperationType

class InProgressNotificationItem(
    operationType: OperationType,
    sources: List<StorageSDKFileSource>?,
    source: StorageSDKFileSource?,
    operationId: String,
    storageInfo: OperationStatus?,
    uris: List<Uri>?
) : FileOperation(
    operationType, sources, source, operationId,
    uris = uris
), NotificationItem {
    init {
        this.storageInfo = storageInfo
    }
}
