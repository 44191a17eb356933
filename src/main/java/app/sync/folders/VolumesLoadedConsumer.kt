/*
 * Receives the loaded storage volumes and prepares the service to copy them. A non-empty list
 * marks each volume as waiting, updates prepared and pending state from existing meta databases,
 * and stores the list. If no volumeTask exists, it also starts a publish subject whose emitted
 * names reach VolumeCopyConsumer, ErrorPushConsumer and FirstPhaseDoneAction, which share one
 * pending stack. An error or an empty list ends processing and stops the service.
 */
package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.functions.BiConsumer
import io.reactivex.subjects.PublishSubject
import app.ext.addDisposable
import java.util.HashSet
import java.util.Stack
import kotlin.jvm.internal.Ref

internal class VolumesLoadedConsumer(private val service: FoldersTreeService) :
    BiConsumer<List<StorageSDKVolume>?, Throwable?> {

    override fun accept(volumes: List<StorageSDKVolume>?, error: Throwable?) {
        if (!(volumes == null || volumes.isEmpty())) {
            val databaseStatus = service.databaseStatus
            val volumesStrings = volumes
                .map { it.name }
            volumesStrings.forEach { volumeKey ->
                databaseStatus.volumeDbStatus[volumeKey] = DatabaseStatus.VOLUME_DB_WAITING
                if (databaseStatus.prefUtils.hasMetaDbForVolume(volumeKey)) {
                    databaseStatus.preparedVolumes.add(volumeKey)
                    // Only this volume may stay pending, and only if it already was
                    val tmpSet = HashSet<String>()
                    for (volumeName in databaseStatus.pendingVolumes) {
                        tmpSet.add(volumeName)
                    }
                    // Example: with pending {A,B} and meta databases for both A and B, the set
                    // ends empty; A's pass keeps {A}, then B's pass drops it.
                    databaseStatus.pendingVolumes.clear()
                    if (tmpSet.contains(volumeKey)) {
                        databaseStatus.pendingVolumes.add(volumeKey)
                        databaseStatus.volumeDbStatus[volumeKey] = DatabaseStatus.VOLUME_DB_PREPARED
                    }
                    tmpSet.clear()
                }
            }
            service.volumes = volumes
            // volumeTask is not assigned here.
            if (service.volumeTask == null) {
                val pending = Stack<Pair<String, Boolean>>()
                val publisher = PublishSubject.create<String>()
                val nameIteratorRef = Ref.ObjectRef<String?>().apply { element = null }
                val nameIterator = VolumeNameEmitter(Ref.IntRef().apply { element = 0 }, volumes, publisher, nameIteratorRef)
                // The subscription exists before the first invoke, since a PublishSubject drops
                // names emitted while it has no subscriber.
                val disposable = publisher.subscribe(
                    VolumeCopyConsumer(service, pending, nameIterator),
                    ErrorPushConsumer(nameIteratorRef, pending, nameIterator),
                    FirstPhaseDoneAction(service, pending)
                )
                service.disposables.addDisposable(disposable)
                nameIterator.invoke()
            }
        }
        // This also runs when an error arrives alongside volumes, after the setup above.
        if (error != null || volumes!!.isEmpty()) {
            FoldersTreeService.isProcessing = false
            val notificationProvider =
                service.notificationProvider
            notificationProvider.cancelNotification(
                1001,
                service.notificationManager
            )
            service.eventBus.post(FoldersTreeService.ServiceStateEvent)
            service.stopSelf()
        }
    }
}
