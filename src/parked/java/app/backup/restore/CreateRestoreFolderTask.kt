package app.backup.restore

import app.ext.createFolderIfNotExist
import com.selnobex.tote.utils.backup.ContentTypes

class CreateRestoreFolderTask(
    val restoreParams: RestoreParamsHolder,
    val sourceFolder: String,
    val contentType: ContentTypes): Function0<Any?> {

    /**
     * Makes sure destination/phoneFolder exists, then lists the source files and restores them.
     * The chain is returned unsubscribed as Any?.
     */
    override operator fun invoke(): Any? {
        val destinationPhoneFolder = restoreParams.destination.children(restoreParams.phoneFolder)
        return createFolderIfNotExist(destinationPhoneFolder)
                .flatMap(CreateDestinationFolder(this))
                .flatMap(RestoreFilesMapper2(this))
    }
}
