package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Cancels notification 1001, marks the volume fetched and posts EventUpdatedVolume with its name.
 * Returns Unit whatever the input.
 */
class NotificationRemoveFunction<T : Any, R : Any>(val service: FoldersTreeService, val rootFolder: StorageSDKFileSource) : Function<T, R> {
    override fun apply(it: T): R {
        Timber.d("Notification remove requested")
        service.notificationProvider.cancelNotification(1001, service.notificationManager)
        val volumeName = rootFolder.name
        service.prefsUtils.markDbFetchedForVolume(volumeName)
        service.eventBus.post(UpdateToteDbService.EventUpdatedVolume(volumeName))

        return Unit as R
    }
}
