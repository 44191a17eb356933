/*
 * When the stream completes, passes the collected file list to the optional listener's onResult,
 * with the other three arguments null and no error.
 */
package app.files.copy

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import io.reactivex.functions.Action

class NotifyCompleteAction(private val listener: FileOperationListener?, private val files: ArrayList<StorageSDKFileSource>) : Action {
    override fun run() {
        listener?.onResult(files, null, null, null)
    }

}
