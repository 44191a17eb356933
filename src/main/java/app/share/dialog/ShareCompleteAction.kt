/*
 * Ends a share run over (source, file) pairs. If any Uri was collected, it passes the uris and the
 * pairs' sources to the listener; otherwise it reports share_failed and then signals that sharing
 * has finished. With no listener, it does nothing.
 */
package app.share.dialog

import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import io.reactivex.functions.Action
import app.ext.asArrayList

class ShareCompleteAction(val presenter: ShareDialogUtil, val uris: ArrayList<Uri>, val sources: ArrayList<Pair<StorageSDKFileSource, StorageSDKFile>>) : Action {
    override fun run() {
        if (uris.size > 0) {
            presenter.listener?.onFilesShared(uris, sources.map { it.first }.asArrayList())
        } else {
            presenter.listener?.onShareError(R.string.share_failed)
            presenter.listener?.onShareFinished()
        }
    }
}
