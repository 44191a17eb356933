/*
 * Success callback that casts its argument to StorageSDKFileSource and hands it to the emitter's
 * safeOnSuccess; BackupFolderResolver uses it for the created folder.
 */
package app.backup

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class SuccessObserver(private val emitter: SingleEmitter<StorageSDKFileSource>) : Consumer<Any> {
    override fun accept(fileSource: Any) = emitter.safeOnSuccess(fileSource as StorageSDKFileSource)
}
