/*
 * Builds a CopyListener for each subscriber's emitter; DuplicateFolderCopy creates it and
 * CopyFilesOnSubscribe invokes it on subscribe.
 */
package app.files.folder

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.SingleEmitter

class ListenerFactory(val listener: FileOperationListener, val overwrite: Boolean, val destination: StorageSDKFileSource) : Function1<SingleEmitter<StorageSDKFileSource>, CopyListener> {

    override fun invoke(emitter: SingleEmitter<StorageSDKFileSource>): CopyListener {
        // CopyListener reads listener, overwrite and destination back through this reference.
        return CopyListener(this, emitter)
    }

}
