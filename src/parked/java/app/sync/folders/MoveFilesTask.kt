package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import java.util.ArrayList
import java.util.concurrent.Callable

class MoveFilesTask<V>(
    private val service: UpdateToteDbService,
    private val source: StorageSDKFileSource,
    private val selectedFiles: ArrayList<StorageSDKFileSource>,
    private val newFilePath: StorageSDKFileSource
) : Callable<Boolean> {
    /**
     * Blocks the calling thread until validation and the update both finish.
     */
    override fun call(): Boolean {
        val session = FileCopyHelper(service.prefsUtils, service.databaseStatus)
        session.openDatabase(source, service)
        // The selection is validated first, passed as a single list inside an outer list.
        session.validateSelection(listOf(selectedFiles.toList())).blockingGet()
        // keepOriginal false makes this a move; the destination's parent becomes the parent.
        return service.createUpdateSingle(
            listOf(newFilePath), source,
            keepOriginal = false,
            parent = newFilePath.parent()
        ).blockingGet()
    }


}
