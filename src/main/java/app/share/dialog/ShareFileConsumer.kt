/*
 * Handles one (source, file) pair of a share run. FileDownloader fetches the file through
 * ioToMainSingle, and the result goes to FileUriConsumer, or on failure to ErrorFallbackConsumer;
 * both of them call emitNext to pull the next item. The subscription is kept in the presenter's
 * disposables.
 */
package app.share.dialog

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Consumer
import app.ext.addDisposable
import app.ext.ioToMainSingle

class ShareFileConsumer<T>(val presenter: ShareDialogUtil, val uris: ArrayList<Uri>, val emitNext: () -> Unit) : Consumer<T> {
    override fun accept(t: T?) {
        // The item must be a Pair whose first part is a StorageSDKFileSource and whose second is a
        // StorageSDKFile, or the casts throw.
        val volume = t as Pair<*, *>
        presenter.listener?.let { listener ->
            listener.getShareContext().let { context ->
                val disposables = presenter.getDisposables()
                val file = volume.second as StorageSDKFile
                val source = volume.first as StorageSDKFileSource
                val download = FileDownloader(presenter, file, context, source)
                val single = Single.create(download)
                val scheduled = single.ioToMainSingle()
                val disposable = scheduled.subscribe(FileUriConsumer(context, this, volume), ErrorFallbackConsumer(this, volume))
                disposables.addDisposable(disposable)
                // The return skips the direct emitNext below, since the download's callbacks now
                // advance the run.
                return
            }
        }
        // With no listener there is no download, so the run moves straight on.
        emitNext.invoke()
    }
}
