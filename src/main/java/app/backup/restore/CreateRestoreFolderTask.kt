package app.backup.restore

import app.ext.createFolderIfNotExist
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single

class CreateRestoreFolderTask(
    val restoreParams: RestoreFolderFunction,
    val sourceFolder: String,
    val contentType: ContentTypes): Function0<Single<Boolean>> {

    /**
     * Makes sure destination/phoneFolder exists, then lists the source files and restores them.
     * The chain is returned unsubscribed.
     */
    override operator fun invoke(): Single<Boolean> {
        val destinationPhoneFolder = restoreParams.destination.children(restoreParams.phoneFolder)
        return createFolderIfNotExist(destinationPhoneFolder)
                .flatMap(CreateDestinationFolder(this))
                .flatMap(PhoneRestoreFilesMapper(this))
    }
}
