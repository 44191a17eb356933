package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import io.reactivex.functions.Consumer

/**
 * Each item must be a Pair of volume name and recursive flag; anything else fails the cast.
 */
class TraversalStarter<T>(val service: FoldersTreeService, val onDone: () -> Unit) : Consumer<T> {
    override fun accept(it: T) {
        val pair = it as Pair<String, Boolean>
        val volumeNameIt = pair.first
        val isRecursive = pair.second
        val pathVolume = StorageSDKFileSource.storageSDKIOSource("//" + volumeNameIt)
        // Status 0 is set before the database opens.
        service.databaseStatus.setVolumeStatus(volumeNameIt, 0)
        val treeManager = FileCopyHelper(service.prefsUtils, service.databaseStatus)
        treeManager.openDatabase(pathVolume, service)
        val walker = StorageSDKFileWalker()
        val listener = TraversalListener(service, pathVolume, onDone, treeManager, walker, isRecursive)
        walker.init(listener, service.disposables!!)
        walker.walkFolder(pathVolume)
    }
}
