/*
 * Passes the created folder, cast to StorageSDKFileSource, to the held emitter's safeOnSuccess;
 * other types fail the cast.
 */
package app.backup

import app.ext.safeOnSuccess
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class FolderCreatedObserver(private val holder: EmitterHolder) : Consumer<Any> {
    override fun accept(fileSource: Any) = holder.emitter.safeOnSuccess(fileSource as StorageSDKFileSource)
}
