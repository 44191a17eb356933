/*
 * Restores one category folder in two stages that share this object's fields. The phone-side task
 * runs first, and the SD-card action starts only after it emits.
 */
package app.backup.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single

class RestoreFolderFunction(
          val restoreService: RestoreService,
          val destination: StorageSDKFileSource,
          val phoneFolder: String,
          val source: StorageSDKFileSource,
          val sdCardFolder: String
) : (String, ContentTypes) -> Single<Boolean> {

    /**
     * Both tasks are given sourceFolderName, the category folder; phoneFolder is the phone side's root.
     */
    override fun invoke(sourceFolderName: String, contentType: ContentTypes): Single<Boolean> {
        val doRestoreFromPhone = CreateRestoreFolderTask(this, sourceFolderName, contentType)
        val doRestoreFromSdCard = SdCardRestoreAction(this, sourceFolderName, contentType)
        // Because this is flatMap, an error from the phone task ends the chain and the SD-card
        // restore is never started.
        return doRestoreFromPhone.invoke().flatMap(SingleSourceInvoker(doRestoreFromSdCard))
    }
}
