/*
 * Moves a selection within one source while blocking the calling thread. call opens a session on
 * the source, waits for validateSelection over the selected files, then waits for
 * createUpdateSingle and returns its Boolean.
 */
package app.sync.folders

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import java.util.ArrayList
import java.util.concurrent.Callable

class MoveFilesTask(
    private val service: UpdateToteDbService,
    private val source: StorageSDKFileSource,
    private val selectedFiles: ArrayList<StorageSDKFileSource>,
    private val newFilePath: StorageSDKFileSource
) : Callable<Boolean> {
    override fun call(): Boolean {
        val session = FileCopyHelper(service.prefsUtils, service.databaseStatus)
        // The session is opened first because validateSelection runs through it.
        session.openDatabase(source, service)
        // The selection is validated first.
        session.validateSelection(selectedFiles).blockingGet()
        // replaceExisting is false; the destination's parent becomes the destination folder.
        return service.createUpdateSingle(
            listOf(newFilePath), source,
            replaceExisting = false,
            destinationDir = newFilePath.parent()
        ).blockingGet()
    }


}
