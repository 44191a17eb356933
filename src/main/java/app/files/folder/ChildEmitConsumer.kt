/*
 * Forwards the created or found child folder to the outer Single's emitter held by
 * CreateHiddenFolderEmitter, which completes the hidden-folder lookup.
 */
package app.files.folder

import app.ext.safeOnSuccess
import app.files.folder.CreateHiddenFolderOnSubscribe.CreateHiddenFolderEmitter
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class ChildEmitConsumer(private val holder: CreateHiddenFolderEmitter) : Consumer<StorageSDKFileSource> {
    override fun accept(t: StorageSDKFileSource) {
        holder.emitter.safeOnSuccess(t)
    }
}
