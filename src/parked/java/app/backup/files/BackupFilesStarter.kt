/*
 * Prepares a backup of (file, flag) pairs to a destination. It resets the service's processed
 * counter and sets the total to the list size. It then returns a Single built from
 * BackupFilesOnSubscribe, which receives a PublishProcessor, the destination, the volume path, two
 * callbacks and a NextFileProcessor that feeds that processor.
 */
package app.backup.files

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.backup.BackupService
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import unnamed.BackupServiceCallback

class BackupFilesStarter(private val service: BackupService,
                         private val volumePath: String,
                         private val destination: StorageSDKFileSource) : Function<List<Pair<StorageSDKFileSource, Boolean>>, Single<*>> {
    override fun apply(filesToBackup: List<Pair<StorageSDKFileSource, Boolean>>): Single<*> {
        // Copies into a mutable list that NextFileProcessor works on, so the caller's list is not
        // handed over.
        val files = filesToBackup.toMutableList()
        service.processedFilesCount = 0
        service.totalFilesCount = files.size
        val processor = PublishProcessor.create<Pair<StorageSDKFileSource, Boolean>>()
        // Emits the next pending file into the processor
        val processNextFile = NextFileProcessor(files, processor)
        // The callbacks are indexed 0 and 1 but passed to BackupFilesOnSubscribe with index 1
        // first.
        val firstCallback = BackupServiceCallback(0, service)
        val secondCallback = BackupServiceCallback(1, service)
        return Single.create(BackupFilesOnSubscribe(service, processor, destination, volumePath, false,
                secondCallback, firstCallback, processNextFile))
    }
}
