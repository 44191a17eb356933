/*
 * Builds a Single that walks a source folder and refreshes the database for each folder it visits.
 * subscribe opens a FileCopyHelper session on the source's volume directory, shows the first
 * notification, then starts a StorageSDKFileWalker whose listener moves the notification forward,
 * passes each folder's file map to UpdateToteDbService.startTraversal and ends the Single once
 * traversal finishes.
 */
package app.sync.folders

import app.ext.getVolumeDirForPath
import app.gallery.model.SdkFileInfo
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.totecontentprovider.OnItemTraversedListener
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.HashMap

class FileCreateEmitter(
    private val service: UpdateToteDbService, private val source: StorageSDKFileSource,
    private val fullScan: Boolean
) :
    SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val folder = source.getVolumeDirForPath()
        val session = FileCopyHelper(service.prefsUtils, service.databaseStatus)
        // The session must be open before the walk starts, because every traversed folder uses it.
        session.openDatabase(folder, service)
        UpdateToteDbService.showInitialNotification(service)

        val walker = StorageSDKFileWalker()
        walker.init(
            object : OnItemTraversedListener {

                override fun onTraversalFinished() {
                    // Success is emitted only from this callback, not when walkFolder returns.
                    emitter.onSuccess(true)
                }

                override fun onTraversalStarted(currentFolder: StorageSDKFileSource) {
                    UpdateToteDbService.updateNotificationForSource(service, currentFolder)
                }

                override fun onItemTraversed(currentFolder: StorageSDKFileSource, arrayMap: HashMap<String, SdkFileInfo>) {
                    // The walker itself is passed on, together with fullScan.
                    UpdateToteDbService.startTraversal(service, session, arrayMap, currentFolder, walker, fullScan)
                }
            }, service.disposables
        )
        walker.walkFolder(
            source
        )
    }
}
