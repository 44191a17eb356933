/*
 * Marks one content type as in progress when its backup begins; its Consumer<Disposable> shape
 * matches RxJava's doOnSubscribe. It updates the service's status map, publishes progress,
 * notifies the optional callback, records the current type and refreshes the notification text.
 */
package app.backup.files

import com.selnobex.pearl.R
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BackupStartConsumer(private val service: BackupService, private val contentType: ContentTypes) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        service.run {
            // Types without an existing status entry are ignored, so only types registered
            // beforehand are marked as started.
            if (contentStatuses.containsKey(contentType)) {
                contentStatuses.remove(contentType)
                contentStatuses[contentType] = BackupStatusForContent.IN_PROGRESS
                BackupService.publishProgress(this)
                progressCallbacks?.onContentStarted(contentType, operationId)
                currentContentType = contentType

                notificationProvider.updateMessage(getString(R.string.msg_backing_up, ContentTypes.getLabel(contentType, resources)),
                        1000, notificationBuilder, notificationManager)
            }
        }
    }
}
