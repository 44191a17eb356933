/*
 * Ends a share run over sources. If at least one Uri was collected, it passes the uris and sources
 * to the listener; otherwise it reports share_failed and then signals the finish.
 */
package app.share.dialog

import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import io.reactivex.functions.Action

class ShareFileOnComplete(val presenter: ShareDialogUtil, val uris: ArrayList<Uri>, val sources: ArrayList<StorageSDKFileSource>) : Action {
    override fun run() {
        if (uris.size > 0) {
            presenter.listener?.onFilesShared(uris, sources)
        } else {
            presenter.listener?.onShareError(R.string.share_failed)
            presenter.listener?.onShareFinished()
        }
    }
}
