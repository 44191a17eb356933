package app.sync.folders

import app.ext.addDisposable
import app.ext.computationToMain
import app.gallery.model.SdkFileInfo
import app.tote.files.DatabaseFiles
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.totecontentprovider.OnItemTraversedListener
import java.util.HashMap

class TraversalListener(val service: FoldersTreeService, val rootFolder: StorageSDKFileSource, val onComplete: () -> Unit, val treeManager: FileCopyHelper, val walker: StorageSDKFileWalker, val recursive: Boolean) : OnItemTraversedListener {
    /**
     * Each folder's map is built and inserted, then the walker continues on the main thread. The
     * subscription is tracked in service disposables.
     */
    override fun onItemTraversed(currentFolder: StorageSDKFileSource, arrayMap: HashMap<String, SdkFileInfo>) {
        treeManager.buildFileTree(arrayMap, recursive, currentFolder)
                .flatMap(ResultMapFunction(treeManager)).computationToMain()
                .subscribe(WalkerCompleteConsumer(walker)).let { service.disposables.addDisposable(it) }
    }

    override fun onTraversalStarted(currentFolder: StorageSDKFileSource) {
        // Skipped while no progress notification exists. 1001 is the id NotificationRemoveFunction
        // cancels.
        if (service.progressNotification != null) {
            service.notificationProvider.apply {
                updateMessage(service.getString(R.string.task_fetching_tree) + " for " + currentFolder.path, 1001, service.progressNotification, service.notificationManager)
            }
        }
    }

    /**
     * Order: volume marked processed, status 2, fetched flag, state 6, then the database files are
     * copied. A copy error becomes false and still removes the notification and runs onComplete.
     */
    override fun onTraversalFinished() {
        service.databaseStatus.markVolumeProcessed(rootFolder.name)
        service.databaseStatus.setVolumeStatus(rootFolder.name, 2)
        service.prefsUtils.markDbFetchedForVolume(rootFolder.name)
        service.updateStep(6)
        DatabaseFiles.copyToHiddenDestination(rootFolder, service.prefsUtils.serialNumber, service).computationToMain()
                .onErrorReturn(ErrorToFalseFunction.instance)
                .map(NotificationRemoveFunction<Boolean, Unit>(service, rootFolder))
                .subscribe(DocumentPresenter<Unit, Throwable>(onComplete)).let { service.disposables.addDisposable(it) }
    }
}
