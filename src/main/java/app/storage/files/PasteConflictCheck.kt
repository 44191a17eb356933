/*
 * Single source that runs ConflictChecker.hasNameConflict for the owner's sources against one
 * target folder on the io scheduler. Emitted items are ignored, and the Single's value comes only
 * from how that stream ends.
 */
package app.storage.files

import app.storage.files.conflict.ConflictChecker
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class PasteConflictCheck(
        private val owner: FolderSelectionMapper,
        private val folder: StorageSDKFileSource
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // Completion gives true, NoSuchElementException gives true, and any other error fails the
        // Single.
        ConflictChecker.hasNameConflict(owner.sources, folder, owner.withHidden)
                .subscribeOn(Schedulers.io())
                .subscribe(NoOpConsumer, ConflictErrorHandler(emitter), ConflictCompleteAction(emitter))
    }

}
